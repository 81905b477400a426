/*
 * Binds a recorded clip to VoiceCompleteLayout inside a plain activity and checks that 2500 ms is
 * shown as "3s". It then checks that the send and delete buttons each call the listener with the
 * clip's path, in click order. The listener records each call as a "verb path" string.
 */
package com.dalrario.kwik.voicerecorder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.dalrario.kwik.voice.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dalrario.kwik.init.module.DesignInitModule;

import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class VoiceCompleteLayoutTest {

  @Test
  public void recordedClipShowsRoundedSecondsAndHandsItsPathToDeleteAndSend() {
    // The design module is set up before the layout is inflated.
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.getContext());
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    VoiceCompleteLayout layout = new VoiceCompleteLayout(activity);
    activity.setContentView(layout);
    List<String> calls = new ArrayList<>();
    // The first argument is false; play and pause are recorded too but not triggered here.
    layout.bindVoice(false, "/clips/a.aac", 2500, new VoiceCompleteLayout.Listener() {
      @Override
      public void onPlay(String path) {
        calls.add("play " + path);
      }

      @Override
      public void onPause(String path) {
        calls.add("pause " + path);
      }

      @Override
      public void onDelete(String path) {
        calls.add("delete " + path);
      }

      @Override
      public void onSend(String path) {
        calls.add("send " + path);
      }
    });

    // 2500 ms is shown as 3s rather than 2s.
    assertEquals("3s", ((TextView) layout.findViewById(R.id.voice_time_view)).getText().toString());
    layout.findViewById(R.id.voice_send_view).performClick();
    layout.findViewById(R.id.voice_delete_view).performClick();
    // The list shows only the two clicked actions, in the order clicked, each carrying the bound
    // path.
    assertEquals(List.of("send /clips/a.aac", "delete /clips/a.aac"), calls);
  }
}
