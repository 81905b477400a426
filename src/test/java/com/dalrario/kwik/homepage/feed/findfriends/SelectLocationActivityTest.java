package com.dalrario.kwik.homepage.feed.findfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;

import app.bridge.AppPreferences;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.diskcache.JsonDiskCache;
import app.findfriends.event.CitySelectedEvent;
import app.findfriends.model.CityInfo;
import app.net.api.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class SelectLocationActivityTest {
  final List<String> chosen = new ArrayList<>();

  @Subscribe
  public void onEvent(CitySelectedEvent event) {
    chosen.add(event.city.mCityName);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  static RecyclerView waitForCities(SelectLocationActivity activity) throws InterruptedException {
    RecyclerView popular = activity.findViewById(R.id.rv_popular_location);
    for (int i = 0; i < 100 && (popular.getAdapter() == null || popular.getAdapter().getItemCount() == 0); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    popular.measure(0, 0);
    popular.layout(0, 0, 1080, 600);
    return popular;
  }

  @Test
  public void choosingAPopularCityPostsItRemembersItAndCloses() throws InterruptedException {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    JsonDiskCache.init(new JsonDiskCache.CacheConfig(new File(AppContext.get().getCacheDir(), "json"), JsonUtils.GSON));
    AppPreferences.setRequestLocationSelectCity(1);
    EventBus.getDefault().register(this);

    Intent intent = new Intent(AppContext.get(), SelectLocationActivity.class).putExtra("current_city", "Delhi");
    SelectLocationActivity activity = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup().get();
    RecyclerView popular = waitForCities(activity);

    assertEquals(2, popular.getAdapter().getItemCount());
    TextView mumbai = (TextView) popular.findViewHolderForAdapterPosition(1).itemView;
    assertEquals("Mumbai", mumbai.getText().toString());

    mumbai.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Mumbai", chosen.get(0));
    assertTrue(activity.isFinishing());
    List<CityInfo> history = JsonDiskCache.get("cache_history_city", new TypeToken<List<CityInfo>>() { }.getType());
    assertEquals("Mumbai", history.get(0).mCityName);
  }
}
