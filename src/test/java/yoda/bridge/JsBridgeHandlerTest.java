/*
 * Drives the JsBridgeHandler of a YodaWebView directly with invoke(namespace, function, params,
 * callbackId) and reads the answer from the last JavaScript Robolectric recorded on the web view.
 * setUp builds an activity and a web view on it, and registers the default functions before taking
 * the bridge, so every test starts with the same handlers. Answers arrive through the main looper,
 * so each read idles it first. Tests cover listener registration and dispatch, params that are not
 * JSON, an unknown function, a policy denying an API, closing the page and launching another app
 * by package name.
 */
package yoda.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.bridge.YodaBaseWebView;

import hybrid.manager.SecurityPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import yoda.web.controller.WebViewController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeHandlerTest {

    private Activity activity;
    private YodaBaseWebView webView;
    private JsBridgeHandler bridge;

    @Before
    public void setUp() {
        // A resumed activity hosts the web view; close finishes it and launchApp starts other
        // activities from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new YodaWebView(activity);
        // Registers the default handlers that the tests invoke on this web view.
        WebViewController.registerDefaultFunctions(webView);
        bridge = webView.getJavascriptBridge();
    }

    /**
     * Runs the queued main-thread work so the answer script is evaluated, then returns only the
     * most recent script; earlier ones are not kept.
     */
    private String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void dispatchedEventReachesThePageListener() {
        // The callback id cb1 comes back in the answer so the page can match the reply to its
        // call.
        bridge.invoke("event", "addEventListener", "{\"type\":\"shareres\",\"listener\":\"onShare\"}", "cb1");
        assertEquals("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('cb1', "
                + "{\"result\":1})", lastScript());

        // The dispatched type matches the listener just added, and the call is answered with
        // result 1.
        bridge.invoke("event", "dispatchEvent", "{\"type\":\"shareres\",\"data\":\"1\"}", "cb2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("('cb2', {\"result\":1})"));
        // Handlers are looked up by namespace and then by function name.
        assertTrue(webView.getJavascriptBridge().getHandlers().get("event").containsKey("dispatchEvent"));
    }

    @Test
    public void dispatchedEventThatIsNotJsonAnswers125008() {
        // Params that cannot be parsed as JSON give 125008 together with the message
        // "dispatchEvent fail".
        bridge.invoke("event", "dispatchEvent", "not json", "cb6");
        assertEquals("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('cb6', "
                + "{'result':125008,'message':'dispatchEvent fail'})", lastScript());
    }

    @Test
    public void unknownFunctionAnswers125004() {
        bridge.invoke("ui", "noSuchThing", "{}", "cb3");
        // The namespace exists but the function name does not, which answers 125004.
        assertTrue(lastScript().contains("__yodaBridgeCallback__('cb3', {'result':125004"));
    }

    @Test
    public void deniedApiAnswers125013() {
        // The policy allows every URL and denies every API, so each invoke is refused at the API
        // check.
        webView.setSecurityPolicyChecker(new SecurityPolicy() {
            public boolean isUrlAllowed(String url) { return true; }
            public boolean isApiAllowed(String host, String api) { return false; }
            public boolean checkUrl(String url) { return true; }
        });
        bridge.invoke("webview", "close", "{}", "cb4");
        assertTrue(lastScript().contains("{'result':125013"));
        // The page stays open, which shows the refusal happens before the close handler runs.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void closeFinishesThePage() {
        bridge.invoke("webview", "close", "{}", "cb5");
        // The close takes effect only after the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchAppByIdentifierStartsItAndAnswersThePage() {
        ComponentName launcher = new ComponentName("com.example.other", "com.example.other.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The component is registered with a MAIN/LAUNCHER filter, so resolving the launch intent
        // for com.example.other finds it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        bridge.invoke("tool", "launchApp", "{\"identifier\":\"com.example.other\"}", "cb7");

        // The started intent names exactly the registered launcher component.
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        // The answer carries launched true alongside result 1.
        assertTrue(lastScript().contains("__yodaBridgeCallback__('cb7', {\"launched\":true,\"result\":1"));
    }
}
