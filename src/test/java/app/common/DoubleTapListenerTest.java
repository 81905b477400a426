/*
 * Tests how DoubleTapListener classifies taps by their timing on the main looper. A lone tap
 * becomes a click only after TAP_TIMEOUT_MS passes with no further tap. Taps 100 ms apart report a
 * double and then a triple, with no click. JUnit builds a new instance for each test, so each test
 * gets its own listener and call log.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleTapListenerTest {

    /**
     * Records callback names in the order they fire, for comparison with the expected sequence.
     */
    private final List<String> calls = new ArrayList<>();
    private final DoubleTapListener listener = new DoubleTapListener(new DoubleTapListener.DoubleTapCallback() {
        @Override
        public void onClick(View source) {
            calls.add("click");
        }

        @Override
        public void onDoubleTap(View source) {
            calls.add("double");
        }

        @Override
        public void onTripleTap(View source) {
            calls.add("triple");
        }
    });
    private final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void aLoneTapIsAClickOnlyOnceTheTimeoutPasses() {
        // The click is held back until the timeout, so nothing is reported yet.
        listener.onClick(view);
        assertEquals(0, calls.size());
        // Once a full TAP_TIMEOUT_MS passes with no second tap, the held tap is reported as a
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DoubleTapListener.TAP_TIMEOUT_MS));
        assertEquals(List.of("click"), calls);
    }

    @Test
    public void quickTapsAreADoubleThenTriplesAndNeverAClick() {
        listener.onClick(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A second tap 100 ms after the first reports a double tap, and the third tap 100 ms later
        // reports a triple. None of them becomes a click.
        listener.onClick(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        listener.onClick(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DoubleTapListener.TAP_TIMEOUT_MS));
        assertEquals(List.of("double", "triple"), calls);

        // After the timeout the tap sequence is over, so a new lone tap is a plain click again.
        listener.onClick(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DoubleTapListener.TAP_TIMEOUT_MS));
        assertEquals(List.of("double", "triple", "click"), calls);
    }
}
