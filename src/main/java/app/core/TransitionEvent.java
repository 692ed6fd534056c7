package app.core;

/**
 * What a transition reports to its TransitionEventListener when it ends.
 */
public enum TransitionEvent {
    AnimateToFinished,
    ShowTransitionFinished,
    HideTransitionFinished
}
