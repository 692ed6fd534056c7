/*
 * Completes a show or hide animation on a TransitionHost: on end it clears the running animation,
 * hides the content view when hiding, and reports ShowTransitionFinished or HideTransitionFinished
 * with the tag under the target's name.
 */
package app.core;

import android.view.View;
import android.view.animation.Animation;

public final class TransitionEndListener implements Animation.AnimationListener {
    public final TransitionHost host;
    public final boolean visible;
    public final String tag;

    public TransitionEndListener(TransitionHost host, boolean visible, String tag) {
        this.host = host;
        this.visible = visible;
        this.tag = tag;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.runningAnimation = null;

        TransitionEventListener listener;
        String name;
        TransitionEvent event;
        if (visible) {
            listener = host.eventListener;
            name = host.target.getName();
            event = TransitionEvent.ShowTransitionFinished;
        } else {
            // Only the hide path touches visibility; INVISIBLE keeps the view's layout space, and
            // it is set before listeners hear that the hide finished.
            host.contentView.setVisibility(View.INVISIBLE);

            listener = host.eventListener;
            name = host.target.getName();
            event = TransitionEvent.HideTransitionFinished;
        }
        listener.onEvent(name, event, tag);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
