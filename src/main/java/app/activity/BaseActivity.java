/*
 * Each lifecycle override pushes the matching ActivityEvent into one BehaviorSubject, and
 * lifecycle, bindUntilEvent and bindToLifecycle all read from it. The same overrides then fan out
 * to the registered ActivityCallbacks, looping over a copy of the list. Back presses and key downs
 * go to their callbacks newest first. A result goes first to its one-shot per-request callback,
 * then to every result listener. The page getters return null or 0, and subclasses override them
 * for logging.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import app.activity.callback.ActivityCallbacks;
import app.activity.callback.ActivityResultListener;
import app.client.main.base.activity.KeyEventListener;
import app.core.bridge.context.AppContext;
import app.feed.report.EventParams2;
import app.wire.message.RootMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities: page identity for logging, activity results delivered to
 * callbacks, back presses offered to callbacks first, extra lifecycle callbacks, and lifecycle
 * binding of Rx streams.
 */
public abstract class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

  /**
   * A BehaviorSubject replays the latest event, so a stream bound late still sees the current
   * lifecycle state.
   */
  private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

  /**
   * Keyed by request code, one entry per code: a second request with the same code replaces the
   * first callback.
   */
  private final SparseArray<ActivityResultListener> resultCallbacks = new SparseArray<>();
  private final List<ActivityResultListener> resultListeners = new ArrayList<>();
  private final List<BackPressCallback> backPressCallbacks = new ArrayList<>();
  private final List<ActivityCallbacks> activityCallbacks = new ArrayList<>();
  private final List<KeyEventListener> keyEventListeners = new ArrayList<>();
  private int pageLevel;

  @Override
  public Observable<ActivityEvent> lifecycle() {
    // hide() stops callers from casting back to the subject and pushing events themselves.
    return lifecycleSubject.hide();
  }

  @Override
  public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
    return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
  }

  @Override
  public <T> LifecycleTransformer<T> bindToLifecycle() {
    // bindActivity ends the stream at the event paired with the latest one; for example, a stream
    // subscribed after RESUME ends at PAUSE.
    return RxLifecycleAndroid.bindActivity(lifecycleSubject);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // CREATE is emitted after super.onCreate, so anything bound to it sees an activity that is
    // already set up.
    lifecycleSubject.onNext(ActivityEvent.CREATE);
    // Looping over a copy lets a callback register or remove callbacks during the loop without a
    // ConcurrentModificationException.
    for (ActivityCallbacks callbacks : new ArrayList<>(activityCallbacks)) {
      callbacks.onActivityCreated(this, savedInstanceState);
    }
  }

  public String getPageName() {
    return null;
  }

  public String getPageUrl() {
    // This defaults to getUrl, so it stays null unless a subclass overrides one of the two.
    return getUrl();
  }

  /** The page's ks:// url; {@link #getPageUrl()} reports it unless overridden. */
  public String getUrl() {
    return null;
  }

  /** The url of the page this one was opened over (the activity below it), or null. */
  public String getReferrerUrl() {
    List<Activity> activities = AppContext.getActivities();
    // With the stack [A, B, this], index 2 makes B the one asked for its page url. Index 0, or -1
    // when this activity isn't listed, gives null, and so does a non-BaseActivity below.
    int index = activities.indexOf(this);
    if (index > 0 && activities.get(index - 1) instanceof BaseActivity) {
      return ((BaseActivity) activities.get(index - 1)).getPageUrl();
    }
    return null;
  }

  public int getPageType() {
    return 0;
  }

  public int getPageId() {
    return 0;
  }

  public int getPageCategory() {
    return 0;
  }

  public String getSubPageId() {
    return null;
  }

  public int getPageSource() {
    return 0;
  }

  public EventParams2 getPageParams() {
    return null;
  }

  /** The page's content package for logs; a page that shows tabs reports the current tab's. */
  public RootMessage getPageConfig() {
    return null;
  }

  public int getPageLimit() {
    return 0;
  }

  public void setPageLevel(int pageLevel) {
    this.pageLevel = pageLevel;
  }

  public void onPageShown() {
  }

  public void onPageHidden() {
  }

  public boolean isSwipeBackEnabled() {
    return true;
  }

  /**
   * Starts the activity for a result that goes to {@code callback} (may be null) once.
   */
  public void startActivityForCallback(Intent intent, int requestCode, ActivityResultListener callback) {
    // A null callback registers nothing; the result still reaches the result listeners.
    if (callback != null) {
      resultCallbacks.put(requestCode, callback);
    }
    startActivityForResult(intent, requestCode);
  }

  public void addActivityResultListener(ActivityResultListener listener) {
    resultListeners.add(listener);
  }

  public void removeActivityResultListener(ActivityResultListener listener) {
    resultListeners.remove(listener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ActivityResultListener callback = resultCallbacks.get(requestCode);
    // The entry is removed before the call, so each callback fires for one result only, and a new
    // request with the same code made inside it stays registered.
    resultCallbacks.remove(requestCode);
    if (callback != null) {
      callback.handleActivityResult(requestCode, resultCode, data);
    }
    // Every listener sees every result, including one already handled by a per-request callback.
    for (ActivityResultListener listener : new ArrayList<>(resultListeners)) {
      listener.handleActivityResult(requestCode, resultCode, data);
    }
  }

  public void addBackPressCallback(BackPressCallback callback) {
    backPressCallbacks.add(callback);
  }

  public void removeBackPressCallback(BackPressCallback callback) {
    backPressCallbacks.remove(callback);
  }

  /**
   * The latest added callback is asked first; the activity goes back only when none consumed it.
   */
  @Override
  public void onBackPressed() {
    for (int i = backPressCallbacks.size() - 1; i >= 0; i--) {
      if (backPressCallbacks.get(i).onBackPressed()) {
        return;
      }
    }
    super.onBackPressed();
  }

  public void addKeyEventListener(KeyEventListener listener) {
    keyEventListeners.add(listener);
  }

  public void removeKeyEventListener(KeyEventListener listener) {
    keyEventListeners.remove(listener);
  }

  /** The latest added listener is asked first; the activity handles the key when none consumed it. */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    for (int i = keyEventListeners.size() - 1; i >= 0; i--) {
      if (keyEventListeners.get(i).onKeyEvent(keyCode, event)) {
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  public void registerActivityCallbacks(ActivityCallbacks callbacks) {
    activityCallbacks.add(callbacks);
  }

  public void removeActivityCallback(ActivityCallbacks callbacks) {
    activityCallbacks.remove(callbacks);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // On the way up, the event is emitted after super and the callbacks run after the event.
    lifecycleSubject.onNext(ActivityEvent.START);
    for (ActivityCallbacks callbacks : new ArrayList<>(activityCallbacks)) {
      callbacks.onActivityStarted(this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    lifecycleSubject.onNext(ActivityEvent.RESUME);
    for (ActivityCallbacks callbacks : new ArrayList<>(activityCallbacks)) {
      // Each callback hears resumed and then visible, in that order.
      callbacks.onActivityResumed(this);
      callbacks.onActivityVisible(this);
    }
  }

  @Override
  protected void onPause() {
    // On the way down, the event is emitted before super, so bound streams end before the
    // platform's pause work; the callbacks still run after super.
    lifecycleSubject.onNext(ActivityEvent.PAUSE);
    super.onPause();
    for (ActivityCallbacks callbacks : new ArrayList<>(activityCallbacks)) {
      callbacks.onActivityPaused(this);
      callbacks.onActivityHidden(this);
    }
  }

  @Override
  protected void onStop() {
    lifecycleSubject.onNext(ActivityEvent.STOP);
    super.onStop();
    for (ActivityCallbacks callbacks : new ArrayList<>(activityCallbacks)) {
      callbacks.onActivityStopped(this);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    for (ActivityCallbacks callbacks : new ArrayList<>(activityCallbacks)) {
      callbacks.onActivitySaveInstanceState(this, outState);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    for (ActivityCallbacks callbacks : new ArrayList<>(activityCallbacks)) {
      callbacks.onActivityFocusChanged(this, hasFocus);
    }
  }

  @Override
  protected void onDestroy() {
    lifecycleSubject.onNext(ActivityEvent.DESTROY);
    super.onDestroy();
    for (ActivityCallbacks callbacks : new ArrayList<>(activityCallbacks)) {
      callbacks.onActivityDestroyed(this);
    }
    // The list is cleared after the destroy callbacks, so no registration outlives the activity.
    activityCallbacks.clear();
  }
}
