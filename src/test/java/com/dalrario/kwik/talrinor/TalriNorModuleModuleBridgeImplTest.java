/*
 * Checks the hasInstallApp call of the web page bridge under Robolectric. The test opens
 * TalriNorActivity from the module bridge's intent and invokes the call through the web view's
 * JavaScript bridge the way page script does. It then polls the main looper until the last
 * evaluated script names the callback id. The app's own package is answered with result 1, and an
 * unknown package gets an answer containing 999002.
 */
package com.dalrario.kwik.talrinor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TalriNorModuleModuleBridgeImplTest {

  @Test
  public void aPageAsksWhetherAnAppIsInstalled() throws Exception {
    Intent intent = new TalriNorModuleModuleBridgeImpl().buildIntent("http://localhost/page.html");
    TalriNorActivity activity = Robolectric.buildActivity(TalriNorActivity.class, intent).setup().get();
    YodaBaseWebView webView = activity.getWebView();

    webView.getJavascriptBridge().invoke("interact", "hasInstallApp",
        "{\"identifier\":\"" + activity.getPackageName() + "\"}", "cb1");
    String js = null;
    // js starts null, so the loop runs until a script naming cb1 has been evaluated or about 10 s
    // pass.
    for (int i = 0; i < 500 && (js == null || !js.contains("cb1")); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      js = shadowOf(webView).getLastEvaluatedJavascript();
    }
    assertTrue(js, js.contains("'cb1'") && js.contains("\"result\":1"));

    webView.getJavascriptBridge().invoke("interact", "hasInstallApp", "{\"identifier\":\"no.such.app\"}", "cb2");
    // js already holds the cb1 answer, so this wait is for a newer script that names cb2.
    for (int i = 0; i < 500 && !js.contains("cb2"); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      js = shadowOf(webView).getLastEvaluatedJavascript();
    }
    assertTrue(js, js.contains("'cb2'") && js.contains("999002"));
  }
}
