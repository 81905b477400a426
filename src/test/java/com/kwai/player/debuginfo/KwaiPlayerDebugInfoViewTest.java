/*
 * Turns the player debug panel on and feeds it a reading that carries live QoS data. The test
 * checks that the live section shows with the url and block figures while the VOD section is
 * hidden. A click on the switch then hides the live section and sets the switch text to "开".
 */
package com.kwai.player.debuginfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.kwai.player.debuginfo.model.AppLiveQosDebugInfoNew;
import com.kwai.player.panel.model.PlayerDebugInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.danmaku.ijk.media.player.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class KwaiPlayerDebugInfoViewTest {

  @Test
  public void liveReadingFillsTheLivePanelAndTheSwitchHidesIt() {
    KwaiPlayerDebugInfoView.setDebugInfoEnabled(true);
    KwaiPlayerDebugInfoView view = new KwaiPlayerDebugInfoView(RuntimeEnvironment.getApplication());
    PlayerDebugInfo info = new PlayerDebugInfo();
    info.sdkVersion = "1.0";
    // Only live QoS data is filled in, so the panel is expected to pick the live section.
    info.appLiveQosDebugInfo = new AppLiveQosDebugInfoNew();
    info.appLiveQosDebugInfo.playUrl = "http://live/x.flv";
    info.appLiveQosDebugInfo.blockCnt = 2;
    info.appLiveQosDebugInfo.blockDuration = 300;

    view.updatePanel(info);

    assertEquals(View.VISIBLE, view.findViewById(R.id.root_debug_info_live).getVisibility());
    assertEquals(View.GONE, view.findViewById(R.id.root_debug_info_vod).getVisibility());
    assertEquals("http://live/x.flv", ((TextView) view.findViewById(R.id.live_input_url)).getText().toString());
    // blockCnt 2 and blockDuration 300 are expected to show together as "2次 | 300ms".
    assertEquals("2次 | 300ms", ((TextView) view.findViewById(R.id.live_tv_block_info)).getText().toString());

    // One click on the switch is expected to hide the live section.
    view.findViewById(R.id.tv_switch_mode).performClick();

    assertEquals(View.GONE, view.findViewById(R.id.root_debug_info_live).getVisibility());
    assertEquals("开", ((TextView) view.findViewById(R.id.tv_switch_mode)).getText().toString());
  }
}
