/*
 * Drives TransitionEndListener and AnimateToFinishListener by ending a freshly set animation
 * through the end helper, then checks the host's content view and the events its listener
 * recorded. Each listener must clear host.runningAnimation before it reports, since no recorded
 * event carries the running suffix. Each report must name the target and carry the tag given to
 * the constructor.
 */
package app.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.animation.AlphaAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransitionListenersTest {

    private final List<String> events = new ArrayList<>();
    private final TransitionHost host = new TransitionHost();

    {
        host.contentView = new View(RuntimeEnvironment.getApplication());
        // The target yields "panel", which starts every expected event string.
        host.target = () -> "panel";
        // what the caller's listener sees, and whether the host still shows an animation running
        host.eventListener = (name, event, tag) ->
                events.add(name + " " + event + " " + tag + (host.runningAnimation == null ? "" : " running"));
    }

    /**
     * The running animation is set first so that the assertNull proves the listener's end handler
     * cleared it.
     */
    private void end(android.view.animation.Animation.AnimationListener listener) {
        host.runningAnimation = new AlphaAnimation(0, 1);
        listener.onAnimationEnd(host.runningAnimation);
        assertNull(host.runningAnimation);
    }

    @Test
    public void showAndHideEndsReportAndHideSetsInvisible() {
        end(new TransitionEndListener(host, true, "in"));
        assertEquals(View.VISIBLE, host.contentView.getVisibility());
        // Hiding is expected to leave the view INVISIBLE rather than GONE.
        end(new TransitionEndListener(host, false, "out"));
        assertEquals(View.INVISIBLE, host.contentView.getVisibility());
        assertEquals(asList("panel ShowTransitionFinished in", "panel HideTransitionFinished out"), events);
    }

    @Test
    public void animateToEndAppliesFrameAndReports() {
        // The four ints are left, top, right and bottom. The view must take exactly that frame, a
        // rectangle 100 wide and 50 high.
        end(new AnimateToFinishListener(host, 10, 20, 110, 70, "move"));
        View v = host.contentView;
        assertEquals(asList(10, 20, 110, 70), asList(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        assertEquals(asList("panel AnimateToFinished move"), events);
    }
}
