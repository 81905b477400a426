/*
 * Loads one page in a Robolectric-built activity and sends title bar, page style and pull-down
 * commands through its JavaScript bridge, checking each answer and then the native views it should
 * have changed. The call helper invokes the bridge, then polls the script last evaluated in the
 * WebView until that script names the call id, so every command gets its own id, b1 to b5.
 */
package yoda.web.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrario.kwik.talrinor.TalriNorActivity;
import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class WebViewControllerTest {

  private static String call(YodaBaseWebView webView, String nameSpace, String cmd, String params, String id)
      throws InterruptedException {
    webView.getJavascriptBridge().invoke(nameSpace, cmd, params, id);
    String js = "";
    // At most 500 passes of 20 ms, about ten seconds; if the id never shows up, the last script is
    // returned, so the caller's contains check fails instead of hanging.
    for (int i = 0; i < 500 && !js.contains("'" + id + "'"); i++) {
      Thread.sleep(20);
      // Robolectric's paused main looper runs posted work only when idled, so each pass lets the
      // bridge's reply reach the WebView.
      shadowOf(Looper.getMainLooper()).idle();
      js = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
    }
    return js;
  }

  @Test
  public void aPageSetsItsTitleBarButtonsStyleAndPullToRefresh() throws Exception {
    TalriNorActivity activity = Robolectric.buildActivity(TalriNorActivity.class,
        TalriNorActivity.Companion.createLaunchIntent("http://localhost/web/creator.html")).setup().get();
    YodaBaseWebView webView = activity.getWebView();

    assertTrue(call(webView, "ui", "setButton",
        "{\"buttonId\":\"right1\",\"viewType\":\"textView\",\"text\":\"Rules\",\"textColor\":\"#222222\",\"role\":\"rules\"}",
        "b1").contains("\"result\":1"));
    assertTrue(call(webView, "ui", "setButton", "{\"buttonId\":\"center\",\"title\":\"Creators\"}", "b2")
        .contains("\"result\":1"));
    // The right1 button was set up with viewType textView, so its view casts to TextView; the same
    // view is kept to check hiding later.
    View rules = activity.findViewById(ButtonParams.PositionId.RIGHT1.mPositionId);
    assertEquals("Rules", ((TextView) rules).getText().toString());
    assertEquals("Creators",
        ((TextView) activity.findViewById(ButtonParams.PositionId.CENTER.mPositionId)).getText().toString());

    // The answer is not checked; the hidden state is read from the view instead.
    call(webView, "ui", "hideButton", "{\"buttonId\":\"right1\"}", "b3");
    assertEquals(View.GONE, rules.getVisibility());
    assertTrue(call(webView, "ui", "setPageStyle", "{\"borderBottomColor\":\"transparent\"}", "b4")
        .contains("\"result\":1"));
    assertEquals(View.GONE, activity.findViewById(R.id.border_bottom_line).getVisibility());

    SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
    assertFalse(refresh.isEnabled());
    assertTrue(call(webView, "webview", "setPullDownType", "{\"behavior\":\"enable\"}", "b5")
        .contains("\"result\":1"));
    assertTrue(refresh.isEnabled());
  }
}
