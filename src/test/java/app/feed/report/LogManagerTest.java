/*
 * Runs the app's log pipeline under Robolectric, with LogManager bound to a real LogService
 * created by Robolectric. Each test fires one logging path of the app, then polls the service's
 * storage or the upload capture list until the expected records appear. The @Before method grants
 * the network permission, installs Settings as the provider, wires the service's binder to
 * bindService, calls init, and waits for the service's sender to exist. Settings routes uploads
 * into the uploaded list through its log filter, so batches can be read without a network. Every
 * poll is bounded, so a missing record fails an assert instead of hanging.
 */
package app.feed.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;
import app.core.bridge.context.AppContext;
import app.detail.clicklog.DetailClickLogger;
import app.event.stats.LoginStats;
import app.feed.model.FeedTagGroup;
import app.feed.model.TagInfo;
import app.feed.response.TagListResponse;
import app.log.event.LogBuilders;
import app.log.model.LogEntry;
import app.wire.sync.ObjectHolder;
import com.dalrario.kwik.log.service.LogService;
import f.j.d.fa.search2.SearchReporter;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class LogManagerTest {

  /**
   * A CopyOnWriteArrayList because the log filter adds batches from the service's thread while the
   * test thread reads the list.
   */
  private final List<ObjectHolder> uploaded = new CopyOnWriteArrayList<>();

  private AppContext app;
  private LogManager manager;
  private LogService service;

  @Before
  public void bindLogService() throws InterruptedException {
    app = (AppContext) RuntimeEnvironment.getApplication();
    manager = LogManager.getInstance();
    // a normal permission, granted at install
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    Settings settings = new Settings();
    LogManager.provider = settings;
    service = Robolectric.buildService(LogService.class).create().get();
    // Robolectric hands this binder to any bindService call for LogService's component, so the
    // manager connects to the service built above and no other.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, LogService.class), service.onBind(null));
    manager.init(app, settings);
    // Idling the main looper delivers the pending bind callback before the wait for the sender.
    shadowOf(Looper.getMainLooper()).idle();
    // the service opens its store and sender on its own thread
    for (int i = 0; i < 500 && LogService.getSender(service) == null; i++) {
      Thread.sleep(20);
    }
  }

  @Test
  public void loginEventIsStoredByTheServiceAndUploadedWithTheSession() throws Exception {
    // Settings reports user id 7, which the uploaded entry's common info must carry.
    LoginStats.logLogin();

    // the sender's first flush comes 10 s after it starts, on the looper clock
    for (int i = 0; i < 100 && uploaded.isEmpty(); i++) {
      Thread.sleep(50);
      // Each round advances the main looper clock by 250 ms, so the 10 s first flush is reached
      // after about 40 rounds. The sender's own looper is also idled, so the work posted on its
      // handler runs.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
      if (LogService.getSender(service) != null) {
        shadowOf(LogService.getSender(service).handler.getLooper()).idle();
      }
    }
    assertEquals(1, uploaded.size());
    // The first record of the first captured batch.
    app.proto.client.log.packet.nano.LogEntry sent = uploaded.get(0).records[0];
    assertEquals("user_login", sent.logRecord.click.elementPackage.name);
    assertEquals(4, sent.logRecord.click.clickEvent.type);
    // The entry must carry the manager's current session id.
    assertEquals(manager.sessionId, sent.sessionId);
    assertEquals(7L, sent.commonInfo.user.userId);
    assertNotNull(sent.commonInfo.app);
    // After upload, the stored entries are expected to be removed; this waits up to 200 polls of
    // 50 ms, about 10 s, for loadBatch(10) to come back empty.
    for (int i = 0; i < 200 && LogService.getStorage(service).loadBatch(10).length > 0; i++) {
      Thread.sleep(50);
    }
    assertEquals(0, LogService.getStorage(service).loadBatch(10).length);
  }

  @Test
  public void batteryStateIsStoredAsADeviceSnapshot() throws Exception {
    manager.runInitTask();
    Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
    battery.putExtra("level", 57);
    // Per the platform's battery extras, status 2 is BATTERY_STATUS_CHARGING, which the charging
    // assert expects to read as true. Temperature is in tenths of a degree, so 301 stands for
    // 30.1.
    battery.putExtra("status", 2);
    battery.putExtra("temperature", 301);
    // Sticky, so a receiver gets it whether it registered before or after the send.
    app.sendStickyBroadcast(battery);
    shadowOf(Looper.getMainLooper()).idle();

    app.proto.client.log.packet.nano.LogEntry[] stored = new app.proto.client.log.packet.nano.LogEntry[0];
    // Up to 100 polls of 50 ms, about 5 s, stopping at the first stored entry.
    for (int i = 0; i < 100 && stored.length == 0; i++) {
      Thread.sleep(50);
      stored = LogService.getStorage(service).loadBatch(10);
    }
    assertEquals(1, stored.length);
    assertEquals(57, stored[0].clientStat.statResult.batteryLevel);
    assertEquals(301, stored[0].clientStat.statResult.temperature);
    assertTrue(stored[0].clientStat.statResult.charging);
  }

  @Test
  public void actionBuiltByTheAppsBuilderIsStoredWithItsFields() throws Exception {
    // Each setter lands in its own field: count 1 is read back as priority, unit and remark go to
    // dataA, ratio 2 comes back as 2.0, and flags and code go to filterA.
    LogBuilders.newActionBuilder().setCount(1).setUnit("CLICK_DETAIL_SHARE").setRatio(2)
        .setFlags(7).setCode(4).setRemark("photo_id=5").send();

    app.proto.client.log.packet.nano.LogEntry[] stored = new app.proto.client.log.packet.nano.LogEntry[0];
    for (int i = 0; i < 100 && stored.length == 0; i++) {
      Thread.sleep(50);
      stored = LogService.getStorage(service).loadBatch(10);
    }
    assertEquals(1, stored.length);
    app.proto.wire.model.request.nano.types.LogRequest action = stored[0].logRecord.action;
    assertEquals(1, action.priority);
    assertEquals("CLICK_DETAIL_SHARE", action.dataA.unit);
    assertEquals("photo_id=5", action.dataA.remark);
    assertEquals(2.0, action.dataA.ratio, 0);
    assertEquals(7, action.filterA.flags);
    assertEquals(4, action.filterA.code);
    assertEquals(manager.sessionId, stored[0].sessionId);
  }

  @Test
  public void statLoggerClickIsStoredWithItsPageAndAction() throws Exception {
    // The page name goes to filterA.pageName and the action to dataA.label.
    StatLogger.log("FIND_FRIENDS", "CLICK_HI");

    app.proto.client.log.packet.nano.LogEntry[] stored = new app.proto.client.log.packet.nano.LogEntry[0];
    for (int i = 0; i < 100 && stored.length == 0; i++) {
      Thread.sleep(50);
      stored = LogService.getStorage(service).loadBatch(10);
    }
    assertEquals(1, stored.length);
    assertEquals("FIND_FRIENDS", stored[0].logRecord.action.filterA.pageName);
    assertEquals("CLICK_HI", stored[0].logRecord.action.dataA.label);
  }

  @Test
  public void detailPostClickStoresTheActionAndTheAnalyticsEvent() throws Exception {
    // One click is expected to store two entries: the action record first, then the analytics
    // key-value record, checked in that order.
    DetailClickLogger.clickDetailPost(true);

    app.proto.client.log.packet.nano.LogEntry[] stored = new app.proto.client.log.packet.nano.LogEntry[0];
    for (int i = 0; i < 100 && stored.length < 2; i++) {
      Thread.sleep(50);
      stored = LogService.getStorage(service).loadBatch(10);
    }
    assertEquals(2, stored.length);
    assertEquals("CLICK_DETAIL_POST", stored[0].logRecord.action.dataA.unit);
    assertEquals(1.0, stored[0].logRecord.action.dataA.ratio, 0);
    assertEquals("CLICK_DETAIL_POST", stored[1].logRecord.keyValueRecord.key);
    // The key-value value is JSON whose params field is itself a JSON string carrying is_local
    // from the true argument.
    assertEquals("{\"is_local\":true}",
        new org.json.JSONObject(stored[1].logRecord.keyValueRecord.value).getString("params"));
  }

  @Test
  public void eventWithoutANameIsStoredAndTheLogThreadGoesOn() throws Exception {
    // as the push tech logger builds the event it posts at start when the push config can't be fetched
    Analytics.getInstance().logEvent(AnalyticsEvent.builder().setStatus(2)
        .setParams("{\"errMsg\":\"fetch config failed\"}").build());
    // A normal log follows the nameless event, so the test can tell the log thread kept running
    // after storing it.
    StatLogger.log("FIND_FRIENDS", "CLICK_HI");

    app.proto.client.log.packet.nano.LogEntry[] stored = new app.proto.client.log.packet.nano.LogEntry[0];
    for (int i = 0; i < 100 && stored.length < 2; i++) {
      Thread.sleep(50);
      stored = LogService.getStorage(service).loadBatch(10);
    }
    assertEquals(2, stored.length);
    // The nameless event is stored with an empty key; its value JSON carries status and a params
    // string that is parsed again below.
    assertEquals("", stored[0].logRecord.keyValueRecord.key);
    org.json.JSONObject value = new org.json.JSONObject(stored[0].logRecord.keyValueRecord.value);
    assertEquals(2, value.getInt("status"));
    assertEquals("fetch config failed", new org.json.JSONObject(value.getString("params")).getString("errMsg"));
    assertEquals("CLICK_HI", stored[1].logRecord.action.dataA.label);
  }

  @Test
  public void musicSearchIsStoredAsAListRecordWithoutItems() throws Exception {
    // the music page's search logs a list record and sets no items
    MusicEventReporter.reportSearch("rain", false);

    app.proto.client.log.packet.nano.LogEntry[] stored = new app.proto.client.log.packet.nano.LogEntry[0];
    // Waits up to 200 polls, about 10 s, for both records.
    for (int i = 0; i < 200 && stored.length < 2; i++) {
      Thread.sleep(50);
      stored = LogService.getStorage(service).loadBatch(10);
    }
    assertEquals(2, stored.length);
    // The search word becomes the element's tag, and items is an empty array rather than missing.
    assertEquals("rain", stored[0].logRecord.element.tag);
    assertEquals(1, stored[0].logRecord.element.status);
    assertEquals(0, stored[0].logRecord.element.items.length);
    // The second entry is the key-value record for the same search.
    assertEquals("SEARCH_MUSIC", stored[1].logRecord.keyValueRecord.key);
  }

  @Test
  public void aSearchWithNoResultsStoresItsRecommendedTagWithoutPhotos() throws Exception {
    // the no-results page logs the tags it recommends; a tag without videos has no photos
    FeedTagGroup group = new FeedTagGroup();
    group.mTagInfo = new TagInfo();
    group.mTagInfo.mName = "sunset";
    TagListResponse response = new TagListResponse();
    response.mTags = Collections.singletonList(group);
    SearchReporter.reportItems("search_all", response, "qqqq", 0, "search_no_results_recommend", false);

    app.proto.client.log.packet.nano.LogEntry[] stored = new app.proto.client.log.packet.nano.LogEntry[0];
    for (int i = 0; i < 200 && stored.length == 0; i++) {
      Thread.sleep(50);
      stored = LogService.getStorage(service).loadBatch(10);
    }
    assertEquals(1, stored.length);
    // The group's tag name becomes the first item's name; a group without videos yields an empty
    // photos array.
    assertEquals("sunset", stored[0].logRecord.element.items[0].name);
    assertEquals(0, stored[0].logRecord.element.items[0].photos.length);
  }

  /**
   * An inner class, not static, so createLogFilter can add to this test's uploaded list. The other
   * values are fixed, among them user id 7 and a 100 ms send interval.
   */
  private class Settings extends DatabaseHelper {
    @Override public int getPlatform() { return 1; }
    @Override public String getAppPackage() { return "com.dalrario.kwik"; }
    @Override public String getDeviceId() { return "device-1"; }
    @Override public String getDatabaseName() { return "log_manager_test_db"; }
    @Override public String getChannel() { return "test"; }
    @Override public Long getUserId() { return 7L; }
    @Override public String getAppVersionName() { return "1.0"; }
    @Override public int getMaxEntryCount() { return 20; }
    @Override public int getMaxBatchSize() { return 20; }
    @Override public long getSendInterval() { return 100; }
    @Override public int getCacheSizeMb() { return 50; }
    @Override public long getRetentionMillis() { return 7200000; }
    @Override public Long getLastUserId() { return 7L; }
    @Override public LogEntry getLocation() { return new LogEntry(); }
    @Override public boolean isLogAllowed() { return true; }
    @Override public LogFilter createLogFilter() {
      // Every upload batch is captured here instead of sent; the lambda returns the list add's
      // result.
      return (batch, headers) -> uploaded.add(batch);
    }
    @Override public Map<String, String> getExtraParams() { return Collections.emptyMap(); }
    @Override public int getAppVersionCode() { return 1; }
  }
}
