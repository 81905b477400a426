/*
 * Controls feed prefetching around the home activity's pauses and resumes. A pause that is not a
 * finish always turns off tag prefetch, and also turns off general prefetch when the user is away
 * from tab 2001 of the home fragment. Every resume starts prefetch again and re-enables it.
 */
package app.lifecycle;

import android.app.Activity;

import com.dalrario.kwik.homepage.HomeActivity;

import app.activity.callback.ActivityCallbacks;
import app.feed.home2.HomeMainFragment;
import app.prefetch.FeedPrefetcher;

public final class HomeTipsCallback extends ActivityCallbacks {

    public final boolean isOtherPage(Activity activity) {
        // The activity must be a HomeActivity, or the cast throws.
        HomeActivity homeActivity = (HomeActivity) activity;
        // false only while the home fragment shows the tab with id 2001
        return !(homeActivity.getCurrentPage() instanceof HomeMainFragment)
                || ((HomeMainFragment) homeActivity.getCurrentPage())
                .getCurrentTabInfo().tagId != 2001;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);

        // A pause on the way to finishing leaves prefetch settings alone, so both disable calls
        // below are skipped.
        if (activity.isFinishing()) {
            return;
        }

        FeedPrefetcher.disableTagPrefetch();
        if (isOtherPage(activity)) {
            FeedPrefetcher.disablePrefetch();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        // Start is called before enable on each resume, undoing whatever the last pause turned
        // off.
        FeedPrefetcher.startPrefetch();
        FeedPrefetcher.enablePrefetch();
    }
}
