/*
 * Checks that the web view bridge, once registered in the proxy registry, builds an intent for a
 * page activity that loads the given url and keeps the second url as its page url. It also checks
 * that with the "close" action, a click on the left button finishes the activity at once.
 */
package com.dalrario.kwik.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class WebViewModuleBridgeImplTest {

  @Test
  public void webPageOpensItsUrlAndCloseActionLeavesAtOnce() {
    // The design module's attach step runs on the app context before the activity is built.
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    Map<Class<? extends Availability>, Availability> bridges = new HashMap<>();
    bridges.put(WebViewModuleBridge.class, new WebViewModuleBridgeImpl());
    // The registry maps the bridge interface to this implementation, and the lookup on the intent
    // line goes through it.
    ProxyRegistry.init(bridges);
    WebViewIntentParams params = new WebViewIntentParams("https://help.example/feedback", "ks://feedback");
    params.action = "close";

    Intent intent = ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(params);
    // setup() runs the activity through create, start and resume, so the page has loaded its url
    // before the checks.
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

    assertEquals("https://help.example/feedback", shadowOf(activity.getWebView()).getLastLoadedUrl());
    assertEquals("ks://feedback", activity.getPageUrl());
    // With action "close", one click on the left button is expected to leave the activity straight
    // away.
    activity.findViewById(R.id.left_btn).performClick();
    assertEquals(true, activity.isFinishing());
  }
}
