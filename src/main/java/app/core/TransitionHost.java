package app.core;

import android.view.View;
import android.view.animation.Animation;

import java.security.Principal;

/**
 * The view a transition runs on: the running animation (null when none), who is told when it ends,
 * the target it reports by name, and the content view it moves.
 */
public final class TransitionHost {
    public Animation runningAnimation;
    public TransitionEventListener eventListener;
    public Principal target;
    public View contentView;

    /**
     * Places the content view at the given frame, in its parent's coordinates.
     */
    public void setFrame(int left, int top, int right, int bottom) {
        contentView.layout(left, top, right, bottom);
    }
}
