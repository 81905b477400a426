/*
 * Hooks home-screen work into app lifecycle stages. At application create it forces the floating
 * widget singleton into existence and queues server tab preloading on a background thread. Each
 * home activity create increments the stored start count. At the load-finished hook it syncs the
 * current language and fetches the guide config. It then stores the newest guide overall, plus the
 * newest guide with code 1 and the newest with code 2, and posts Rank(0) on the EventBus.
 */
package app.home;

import android.app.Application;
import android.text.TextUtils;

import app.bridge.AppPreferences;
import app.data.model.Rank;
import app.feed.model.GuideInfo;
import app.floating.widget.FloatingWidgetManager;
import app.guide.config.GuideConfigHolder;
import app.home.tabs2.HomeTabsCreator;
import app.init.InitModule;
import app.locale.LanguageSwitcher;
import app.network.ResponseMapper;
import app.util.CollectionUtils;

import io.reactivex.internal.functions.Functions;

import java.util.Collections;

public final class HomeInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        // The return value is discarded; the call only makes sure the singleton exists during
        // application start.
        FloatingWidgetManager.getInstance();
        runInBackground(HomeTabsCreator::preloadServerTabs);
    }

    @Override
    public void onHomeActivityCreate() {
        super.onHomeActivityCreate();
        // Each start that reaches home is counted; the home screen reads the count right after.
        AppPreferences.setStartup(AppPreferences.getStartup() + 1);
    }

    @Override
    public void onHomeActivityLoadFinishedOrAfterCreate10s() {
        super.onHomeActivityLoadFinishedOrAfterCreate10s();
        LanguageSwitcher.syncCurrentLanguage();
        // Responses whose item list is null or empty are dropped by the filter, so doOnNext never
        // sees an empty list; errors are only printed.
        GuideConfigHolder.getApi().getConfig()
                .map(new ResponseMapper<>())
                .filter(response -> !CollectionUtils.isEmpty(response.mItems))
                .doOnNext(response -> {
                    // Sorts newest first by mUpdateTime: times 5, 9, 7 become 9, 7, 5, so index 0
                    // is the newest item.
                    Collections.sort(response.mItems, (o1, o2) -> Long.compare(o2.mUpdateTime, o1.mUpdateTime));
                    GuideInfo lastNew = AppPreferences.getLastNewGuide();
                    GuideInfo lastPoster = AppPreferences.getLastPosterGuide();
                    GuideInfo lastMv = AppPreferences.getLastMvGuide();
                    boolean mvDone = false;
                    boolean posterDone = false;
                    int size = response.mItems.size();
                    for (int i = 0; i < size; ++i) {
                        GuideInfo info = response.mItems.get(i);
                        // Only the newest item can become the last-new guide, and it is written
                        // only when nothing is stored or the stored id differs.
                        if (i == 0 && (lastNew == null || !TextUtils.equals(lastNew.mId, info.mId))) {
                            AppPreferences.setLastNewGuide(info);
                        }
                        // The done flags let only the first (newest) item of each code be
                        // considered. With code-1 items A (newer) and B, only A is compared, even
                        // when A matches the stored id and nothing is written. Any other code is
                        // ignored.
                        switch (info.mGuideCode) {
                            case 1: {
                                if (!mvDone && (lastMv == null || !TextUtils.equals(lastMv.mId, info.mId))) {
                                    AppPreferences.setLastMvGuide(info);
                                }
                                mvDone = true;
                                break;
                            }
                            case 2: {
                                if (!posterDone && (lastPoster == null || !TextUtils.equals(lastPoster.mId, info.mId))) {
                                    AppPreferences.setLastPosterGuide(info);
                                }
                                posterDone = true;
                                break;
                            }
                        }
                    }
                })
                .doFinally(() -> org.greenrobot.eventbus.EventBus.getDefault().post(new Rank(0)))
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }

}
