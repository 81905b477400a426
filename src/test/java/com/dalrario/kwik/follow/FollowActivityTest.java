/*
 * Drives FollowActivity under Robolectric with two tests. The first points the app's API host at a
 * local StubServer, signs in user 1003, opens the follow page built from FollowIntentParams, waits
 * for the list to fill, and reads back the names in its rows. The second opens the activity with a
 * bare intent and expects it to finish. The @After hook stops the server and removes the
 * api_server preference and the service token, so neither test leaves state for the next one.
 */
package com.dalrario.kwik.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.follow.FollowIntentParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class FollowActivityTest {

  /**
   * Runs after both tests, including the one that never started the server.
   */
  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void anotherUsersFollowingPageListsWhomTheyFollow() throws InterruptedException {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setUserId("1003").setServiceToken("st-1003").commitEdits();

    FollowIntentParams params = new FollowIntentParams();
    params.followType = 1;
    params.source = "1002";
    // The intent comes from the module bridge, so the test covers how the params are packed as
    // well as how the activity reads them.
    FollowActivity activity = Robolectric.buildActivity(FollowActivity.class,
        new FollowModuleBridgeImpl().buildFollowIntent(params)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // Polls up to 500 times at 20 ms each, about 10 seconds in all. It idles the main looper on
    // each pass so that results posted from network threads are delivered, and it stops as soon as
    // the adapter holds two items.
    for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 2; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // An explicit 480 by 800 pixel measure and layout makes the RecyclerView create its row views
    // now, so getChildCount below counts the bound rows.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);

    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      // Children are read in layout order, which is adapter order from the top for this list.
      names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
    }
    // The comparison uses the List.toString form, so both the order and the exact count of two
    // names must match.
    assertEquals("[Lena Park, Aiko Mori]", names.toString());
  }

  @Test
  public void aFollowPageWithoutParamsFinishes() {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    // This intent carries no FollowIntentParams, only the component.
    FollowActivity activity = Robolectric.buildActivity(FollowActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class)).setup().get();
    // isFinishing is true only if the activity called finish() during setup().
    assertTrue(activity.isFinishing());
  }
}
