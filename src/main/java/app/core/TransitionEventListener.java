package app.core;

/**
 * Handed in by the library's caller; told the target's name, the finished transition and its tag.
 */
public interface TransitionEventListener {
    void onEvent(String name, TransitionEvent event, String tag);
}
