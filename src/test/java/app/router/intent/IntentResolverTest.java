/*
 * Checks how IntentResolver maps app URIs to screens. For known pages under either scheme,
 * resolve() builds an Intent with a component and FLAG_ACTIVITY_NEW_TASK, while findPage() only
 * names the target activity class. Unknown pages, other schemes, a webview link with no address
 * and a null URI all give null.
 */
package app.router.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntentResolverTest {

    @Test
    public void pageUrlsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = IntentResolver.resolve(app, Uri.parse("ks://home"), false);
        assertEquals("com.dalrario.kwik.homepage.HomeActivity", home.getComponent().getClassName());
        // The other flag bits are masked out, so extra flags do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("com.dalrario.kwik.homepage.HomeActivity",
                IntentResolver.resolve(app, Uri.parse("vstatus://home"), false).getComponent().getClassName());
        // A path segment after the host still maps to that host's page.
        assertEquals("com.dalrario.kwik.feed.detail.SingleFeedDetailActivity",
                IntentResolver.findPage(Uri.parse("ks://photo/5201314")));
        assertEquals("com.dalrario.kwik.login.phone.PhoneAccountActivity",
                IntentResolver.findPage(Uri.parse("ks://overseaLogin/signupPhone")));
    }

    @Test
    public void unknownOrForeignUrlsGiveNoIntent() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(IntentResolver.resolve(app, Uri.parse("ks://no_such_page"), false));
        assertNull(IntentResolver.resolve(app, Uri.parse("https://home"), false));
        assertNull("a bare web link carries no address", IntentResolver.findPage(Uri.parse("ks://webview")));
        assertNull(IntentResolver.resolve(app, null, false));
    }
}
