/*
 * A lazily created singleton that runs the home guide steps as a chain and registers the home
 * activity's callbacks. start resets the shown flag and appends steps in a fixed order: cover,
 * deferred, language switch, find-friends only when the five-tab flag is on, MV only when isUVideo
 * is false, then reset and a final step. One GuideContext is shared by the whole chain, which
 * starts at index 0. registerHandlers attaches eight activity callbacks and two back-press
 * handlers.
 */
package app.home.guide;

import com.dalrario.kwik.homepage.HomeActivity;

import app.bridge.DeviceConfig;
import app.feature.config.FeatureFlags;
import app.home.guide2.CoverGuide;
import app.home.guide2.DeferredGuide;
import app.home.guide2.FindFriendsGuide;
import app.home.guide2.GuideChainLink;
import app.home.guide2.GuideContext;
import app.home.guide2.GuideStep;
import app.home.guide2.LanguageSwitchGuide;
import app.home.guide2.MvGuide;
import app.home.guide2.ResetGuide;
import app.home.back.HomeBackHandler;
import app.home.back.ExitBackHandler;
import app.lifecycle.BadgeToastCallback;
import app.lifecycle.HomeEventCallback;
import app.lifecycle.PageListRefreshCallback;
import app.lifecycle.RecordRecoverCallback;
import app.lifecycle.ShutdownCallback;
import app.lifecycle.TrackerLifecycleCallback;
import app.lifecycle.VisibilityCallback;
import app.lifecycle.HomeTipsCallback;

import java.util.ArrayList;
import java.util.List;

public final class HomeGuideManager {

    /**
     * Class initialization builds the instance on the first getInstance call, and the JVM runs it
     * once.
     */
    private static final class InstanceHolder {
        public static final HomeGuideManager instance = new HomeGuideManager();
    }

    public static HomeGuideManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Set false at each start and true only when the chain reaches its final step.
     */
    public boolean shown;
    /**
     * start only appends to this list; clearTasks is what empties it before another run.
     */
    public final List<GuideStep> tasks = new ArrayList<>();

    public void start(HomeActivity activity) {
        shown = false;
        tasks.add(new CoverGuide());
        tasks.add(new DeferredGuide());
        tasks.add(new LanguageSwitchGuide());
        if (FeatureFlags.isFiveTabEnabled()) {
            tasks.add(new FindFriendsGuide());
        }
        if (!DeviceConfig.isUVideo) {
            tasks.add(new MvGuide());
        }
        tasks.add(new ResetGuide());

        // Last step: marks the whole chain as finished
        tasks.add(chain -> {
            shown = true;
        });

        GuideContext context = new GuideContext(activity);
        new GuideChainLink(tasks, 0, context).proceed(context);
    }


    public void clearTasks() {
        tasks.clear();
    }


    public HomeGuideManager() {
    }

    public void registerHandlers(HomeActivity activity) {
        activity.registerActivityCallbacks(new PageListRefreshCallback());
        activity.registerActivityCallbacks(new HomeTipsCallback());
        activity.registerActivityCallbacks(new VisibilityCallback());
        activity.registerActivityCallbacks(new BadgeToastCallback());
        activity.registerActivityCallbacks(new TrackerLifecycleCallback());
        activity.registerActivityCallbacks(new RecordRecoverCallback());
        activity.registerActivityCallbacks(new ShutdownCallback());
        activity.registerActivityCallbacks(new HomeEventCallback());

        // The home tab handler is added before the exit handler.
        activity.addBackPressCallback(new HomeBackHandler(activity));
        activity.addBackPressCallback(new ExitBackHandler());
    }


}
