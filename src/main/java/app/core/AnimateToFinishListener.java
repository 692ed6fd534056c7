/*
 * Finishes a move animation on a TransitionHost: when the animation ends it clears the host's
 * running animation, sets the host's frame to the stored bounds, and reports AnimateToFinished
 * with the tag under the target's name.
 */
package app.core;

import android.view.animation.Animation;

public final class AnimateToFinishListener implements Animation.AnimationListener {
    public final TransitionHost host;
    public final int left, top, right, bottom;
    public final String tag;

    public AnimateToFinishListener(TransitionHost host, int left, int top, int right, int bottom, String tag) {
        this.host = host;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.tag = tag;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This is cleared before setFrame and the event, so any handler that reads
        // runningAnimation while reacting to the event finds no animation running.
        host.runningAnimation = null;
        host.setFrame(left, top, right, bottom);

        host.eventListener.onEvent(host.target.getName(), TransitionEvent.AnimateToFinished, tag);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
