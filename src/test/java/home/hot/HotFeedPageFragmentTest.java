package home.hot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.transfer.splash.SplashActivity;
import com.dalrario.kwik.SystemWebpDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config.test.TestConfig;
import server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HotFeedPageFragmentTest {

  @Test
  public void theHotTabLoadsTheFeedsTheServerHoldsWithANativeAdAtTheAdConfigsFirstIndex() throws Exception {
    // the server's data file, with one feed changed
    String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    File changed = File.createTempFile("data", ".json");
    Files.write(changed.toPath(), data.replace("\"photo_id\": \"5003\"", "\"photo_id\": \"6003\"")
        .getBytes(StandardCharsets.UTF_8));
    String server = StubServer.start(changed.getPath());
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());

    Robolectric.buildActivity(SplashActivity.class).setup();
    Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    HotFeedPageFragment hot = null;
    List<String> ids = new ArrayList<>();
    // the request runs on the app's network threads; its result comes back on the main looper
    for (int i = 0; i < 100 && ids.isEmpty(); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      hot = hot != null ? hot : find(activity.getSupportFragmentManager());
      if (hot != null) {
        for (Object feed : hot.getPresenter().getItems()) {
          ids.add(((Feed) feed).mNativeAd != null ? ((Feed) feed).mNativeAd.getHeadline() : ((Feed) feed).mPhoto.mId);
        }
      }
    }
    // the first page of the hot feed, with the server's ad config putting the first native ad at its third place
    assertEquals(Arrays.asList("5001", "5002", "Sample ad", "6003", "5004"), ids.subList(0, 5));
    assertEquals("the first page's feeds", 20, ids.stream().filter(id -> !id.equals("Sample ad")).count());
  }

  private static HotFeedPageFragment find(FragmentManager manager) {
    for (Fragment fragment : manager.getFragments()) {
      HotFeedPageFragment found = fragment instanceof HotFeedPageFragment
          ? (HotFeedPageFragment) fragment : find(fragment.getChildFragmentManager());
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
