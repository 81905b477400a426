/*
 * Shows the detail page for PhotoPageParams looked up by an int key from the intent. onCreate
 * finds the params and clears saved state that doesn't match them. If the params are missing it
 * finishes at once; otherwise it picks one of three content fragments and places it in the
 * container. finish plays a shared-element transition before finishing when FeedCounts gives a
 * nonzero value, keepPlaying is off and a listener waits for that value. The activity also tracks
 * create time, pause state and an exit reason, and reports usage time to RatingTrigger on destroy.
 */
package com.dalrario.kwik.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.model.PrePhotoInfo;
import com.tencent.bugly.crashreport.BuglyLog;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;
import app.sheet.ListeningBaseFragment;
import app.detail.photo.DetailBackCallback;
import app.detail.photo.DetailShowAnimatorListener;
import app.detail.photo.PhotoDetailFragment;
import app.detail.photo.ShowDetailRunnable;
import app.detail.feed.FeedCounts;
import app.detail.helpers.PrefetchManager;
import app.feed.report.EventParams2;
import app.detail.fragment.DetailStatusFragment;
import app.floating.widget.FloatingWidgetManager;
import app.player.page.PhotoPageParams;
import app.rating.RatingTrigger;
import app.slide.back.core.TabHelper;
import app.util.DisplayUtils;
import app.transition.TransitionHelper;
import app.transition.TransitionRegistry;
import app.slide.back.core.BackPressedCallback;

/**
 * Full-screen detail page. Its PhotoPageParams live in a registry under the int in
 * "key_arg_holder", released in onDestroy once the page finishes.
 */
public class PhotoDetailActivity extends BaseActivity {
    /**
     * Set to 9 by onBackPressed; otherwise it stays 0 unless setExitReason is called.
     */
    public int exitReason = 0;
    public int holderKey;
    public PhotoPageParams argHolder;
    public ListeningBaseFragment contentFragment;
    public long createTime;
    public long startElapsedTime;
    /**
     * True from onPause until the next onResume.
     */
    public boolean paused;
    public final TabHelper tabHelper = new TabHelper();

    @Override
    public String getPageName() {
        return "DETAIL";
    }

    @Override
    public String getPageUrl() {
        return contentFragment != null ? contentFragment.getTitleText() : "ks://photo";
    }

    /**
     * The comment sheet's tabs log the host's params; the detail page has none of its own.
     */
    @Override
    public EventParams2 getPageParams() {
        return new EventParams2();
    }

    public boolean isFullScreen() {
        return true;
    }

    public BackPressedCallback createBackCallback() {
        return new DetailBackCallback(this);
    }

    public void setupStatusBar() {
    }

    public TabHelper getTabHelper() {
        return tabHelper;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is turned off while the tab helper is locked.
        return !tabHelper.isLocked();
    }

    public PhotoDetailFragment getPhotoFragment() {
        // Valid only when the content is app.detail.photo.PhotoDetailFragment. For the status
        // fragment or the video page fragment, the cast throws ClassCastException.
        return (PhotoDetailFragment) contentFragment;
    }

    public long getStartElapsed() {
        return startElapsedTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getExitReason() {
        return exitReason;
    }

    public boolean isVideoPage() {
        return argHolder != null && argHolder.video != null;
    }

    public PrePhotoInfo getPrePhotoInfo() {
        return argHolder != null ? argHolder.prePhotoInfo : null;
    }

    public int getPhotoType() {
        return argHolder != null ? argHolder.requestId : 0;
    }

    public boolean isPaused() {
        return paused;
    }

    public void callSuperBackPressed() {
        super.onBackPressed();
    }

    /**
     * Finishes past the transition hand-off in finish(), with no window animation.
     */
    public static void finishWithoutAnimation(PhotoDetailActivity activity) {
        activity.finishSuper();
    }

    /**
     * The hide transition has already played, so the window animates no more.
     */
    public static void finishAfterHide(PhotoDetailActivity activity) {
        activity.finishSuper();
    }

    private void finishSuper() {
        super.finish();
        // Passing 0 and 0 gives the finish no window animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // A nonzero count with keepPlaying off sends finish through the transition. If a listener
        // is registered for that count, ShowDetailRunnable is queued in the registry instead of
        // finishing now; with no listener the page finishes directly.
        int hash = FeedCounts.getCount(argHolder);
        if (hash != 0 && !argHolder.keepPlaying) {
            if (TransitionHelper.hasListener(hash)) {
                TransitionRegistry.dispatchPending(hash, new ShowDetailRunnable(this, hash));
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit reason is recorded before the base class handles the back press.
        setExitReason(9);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing extra gives key 0.
        holderKey = getIntent().getIntExtra("key_arg_holder", 0);
        argHolder = PhotoPageParams.find(holderKey);
        BuglyLog.w("PhotoDetailActivity", "holderKey: " + holderKey);
        BuglyLog.w("PhotoDetailActivity", "savedInstanceState: " + savedInstanceState + ", mArgHolder: " + argHolder);
        if (savedInstanceState != null) {
            // getInt returns 0 when the saved bundle has no such key, so any nonzero intent key
            // then counts as a mismatch.
            boolean holderKeyMissMatched = holderKey != savedInstanceState.getInt("key_arg_holder");
            BuglyLog.w("PhotoDetailActivity", "holderKey in saved: " + savedInstanceState.getInt("key_arg_holder"));
            // Drop stale state when the params are gone or belong to another launch
            if (argHolder == null || holderKeyMissMatched) {
                // Clearing before super.onCreate leaves the fragment manager nothing to restore,
                // so a fresh fragment is built below.
                savedInstanceState.clear();
            }
        }

        // The wall-clock time feeds the usage time added in onDestroy. The elapsed-realtime value
        // is monotonic and is exposed through getStartElapsed.
        createTime = System.currentTimeMillis();
        startElapsedTime = SystemClock.elapsedRealtime();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        DisplayUtils.setStatusBar(this);

        // Missing params end the page right after base setup; no content view or fragment is
        // created.
        if (argHolder == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_photo_detail_main);
        // The show animation waits for layout of as many shared elements as FeedCounts reports.
        // keepPlaying skips this here, as it skips the transition in finish.
        if (!argHolder.keepPlaying) {
            int shareElementCount = FeedCounts.getCount(argHolder);
            TransitionHelper.awaitLayout(this, shareElementCount, new DetailShowAnimatorListener(this));
        }

        // After recreation the fragment manager may already hold the content fragment; it is
        // reused rather than rebuilt.
        ListeningBaseFragment fragment = (ListeningBaseFragment) getSupportFragmentManager().findFragmentById(R.id.photo_detail_container);
        if (fragment == null) {
            // Two fixed requestId values select the status fragment. Otherwise a video in the
            // params selects the video fragment, else the photo fragment is used. Only the photo
            // fragment marks the floating widget page as selected.
            if (argHolder.requestId == 2147483640 || argHolder.requestId == 2147483639) {
                fragment = DetailStatusFragment.newInstance(holderKey);
                FloatingWidgetManager.getInstance().setPageSelected(getLocalClassName(), false);
            } else {
                if (argHolder.video != null) {
                    fragment = app.photodetail.page.PhotoDetailFragment.newInstance(argHolder.video);
                    FloatingWidgetManager.getInstance().setPageSelected(getLocalClassName(), false);
                } else {
                    fragment = PhotoDetailFragment.newInstance(holderKey);
                    FloatingWidgetManager.getInstance().setPageSelected(getLocalClassName(), true);
                }
            }
        }

        contentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.photo_detail_container, fragment);
        // commitAllowingStateLoss lets the replace go through even if state was already saved, so
        // no exception is thrown then.
        transaction.commitAllowingStateLoss();

        // Preloads are cancelled on entering the page, and onDestroy stops them again on leaving.
        PrefetchManager.cancelAllPreloads();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call made when the launching intent was built. Kept while the
        // page is only being recreated (a rotation), whose new activity finds them by the same key.
        if (isFinishing()) {
            PhotoPageParams.unregister(holderKey);
        }
        // Usage time is the wall-clock span since onCreate, added on every destroy, including one
        // caused by recreation.
        RatingTrigger.addUsageTime(System.currentTimeMillis() - getCreateTime());
        PrefetchManager.stopPreloads();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read through isPaused; cleared again in onResume after the rating checks.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        RatingTrigger.checkSessionThreshold();
        RatingTrigger.onSessionCountReached(this);
        paused = false;
    }

    public static void startPhotoDetail(BaseActivity activity, int requestCode, ActivityResultListener listener, PhotoPageParams args) {
        startPhotoDetailWithIntent(activity, requestCode, listener, new Intent(activity, PhotoDetailActivity.class), args);
    }

    public void setExitReason(int exitReason) {
        this.exitReason = exitReason;
    }

    public static void startPhotoDetailWithIntent(BaseActivity activity, int requestCode, ActivityResultListener listener, Intent intent, PhotoPageParams args) {
        // Only the key goes in the intent; onDestroy of the finished page unregisters that same key.
        int key = PhotoPageParams.register(args);
        intent.putExtra("key_arg_holder", key);
        activity.startActivityForCallback(intent, requestCode, listener);
    }
}
