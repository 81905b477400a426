/*
 * Tests CountryLoader, which turns a phone number's dial code into an ISO code, dial code and
 * country name and reports them through a callback. load clears the last result, starts the
 * loader, runs the main looper, and returns whatever the callback stored. It returns null when
 * nothing was reported.
 */
package app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryLoaderTest {
    private String[] found;

    private String[] load(String phone) {
        // Cleared first, so a result from an earlier load cannot satisfy a load that reports
        // nothing.
        found = null;
        new CountryLoader(RuntimeEnvironment.getApplication(), phone,
                (iso, code, name) -> found = new String[]{iso, code, name}).start();
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    @Test
    public void numberFindsTheCountryOfItsDialCode() {
        assertArrayEquals(new String[]{"GB", "+44", "United Kingdom"}, load("+447700900123"));
        // +1 is shared; the first country of the list keeps it
        assertArrayEquals(new String[]{"US", "+1", "United States"}, load("+15550100"));
    }

    @Test
    public void unknownOrCancelledLoadsReportNothing() {
        // +999 matches no dial code, so the callback never runs.
        assertNull(load("+999123"));
        CountryLoader loader = new CountryLoader(RuntimeEnvironment.getApplication(), "+44770",
                (iso, code, name) -> found = new String[]{iso});
        found = null;
        loader.start();
        // Cancelling after start but before the looper runs keeps the callback from ever running.
        loader.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(found);
    }
}
