package app.webview.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.webview.KwikWebView;
import com.dalrario.kwik.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.proxy.ProxyRegistry;

@RunWith(RobolectricTestRunner.class)
public class WebViewJsBridgeTest {

  @Test
  public void pageScriptsSetTheTitleBarAndGetTheirClickCallback() {
    Intent intent = ProxyRegistry.get(WebViewModuleBridge.class)
        .buildIntent(new WebViewIntentParams("http://localhost/help"));
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    KwikWebView webView = (KwikWebView) activity.getWebView();
    ShadowWebView shadow = shadowOf(webView);
    assertEquals("http://localhost/help", shadow.getLastLoadedUrl());

    WebViewJsBridge kwai = (WebViewJsBridge) shadow.getJavascriptInterface("Kwai");
    kwai.setPageTitle("{\"title\":\"Help centre\"}");
    kwai.setTopRightBtn("{\"show\":true,\"text\":\"Done\",\"onClick\":\"onDone\"}");
    kwai.setTopLeftBtn("{\"show\":false}");
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Help centre", activity.getTitleText().getText().toString());
    assertTrue(webView.isTitleBarEnabled());
    assertEquals(View.VISIBLE, activity.getRightText().getVisibility());
    assertEquals(View.INVISIBLE, activity.getRightButton().getVisibility());
    assertEquals(View.INVISIBLE, activity.getLeftButton().getVisibility());

    activity.getRightText().performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("onDone()", shadow.getLastEvaluatedJavascript());

    // a new page starts without the flags the previous page's script set
    webView.loadUrl("http://localhost/next");
    assertTrue(!webView.isTitleBarEnabled() && !webView.isRightButtonEnabled());
  }

  @Test
  public void aRequestThatCannotBeReadIsAnsweredOnItsCallback() {
    Intent intent = ProxyRegistry.get(WebViewModuleBridge.class)
        .buildIntent(new WebViewIntentParams("http://localhost/share"));
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    ShadowWebView shadow = shadowOf(activity.getWebView());

    ((WebViewJsBridge) shadow.getJavascriptInterface("Kwai"))
        .directShare("{\"callback\":\"onShared\",\"param\":\"not an object\"}");
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(shadow.getLastEvaluatedJavascript().startsWith("onShared({\"result\":412"));
  }
}
