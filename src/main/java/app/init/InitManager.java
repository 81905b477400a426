/*
 * Drives app start-up and lifecycle work across a list of InitModule instances. The constructor
 * fills modules with either the full or the lite set, chosen by FeatureGate.isFullMode. It also
 * registers for EventBus login and logout events and adds two activity lifecycle callbacks that
 * receive this manager. Each dispatch method wraps one InitModule hook in a Function and hands it
 * to dispatchEvent, which runs the hook on every module in list order. dispatchEvent times each
 * call into LaunchStatCache and reports any Throwable instead of propagating it. The list order is
 * therefore the order in which every hook runs, and the inline notes mark modules that must follow
 * others.
 */
package app.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.init.module.ABTestInitModule;
import com.dalrario.kwik.init.module.ActivityThreadInitModule;
import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.init.module.AdsInitModule;
import com.dalrario.kwik.init.module.AppsFlyerInitModule;
import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.BenchmarkInitModule;
import com.dalrario.kwik.init.module.BuglyInitModule;
import com.dalrario.kwik.init.module.CDNInitModule;
import com.dalrario.kwik.init.module.CacheCleanUpInitModule;
import com.dalrario.kwik.init.module.CacheManagerInitModule;
import com.dalrario.kwik.init.module.CacheSizeInitModule;
import com.dalrario.kwik.init.module.CheckAvailableFileSizeModule;
import com.dalrario.kwik.init.module.CollectAppInfosModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.DnsResolverInitModule;
import com.dalrario.kwik.init.module.DownloadManagerInitModule;
import com.dalrario.kwik.init.module.FBAppLinkInitModule;
import com.dalrario.kwik.init.module.FileScanInitModule;
import com.dalrario.kwik.init.module.FirebaseInitModule;
import com.dalrario.kwik.init.module.HeartbeatInitModule;
import com.dalrario.kwik.init.module.IjkMediaPlayerInitModule;
import com.dalrario.kwik.init.module.ImageManagerInitModule;
import com.dalrario.kwik.init.module.KsClipLogInitModule;
import com.dalrario.kwik.init.module.KwaiDirInitModule;
import com.dalrario.kwik.init.module.KwaiOfficialCheckInitModule;
import com.dalrario.kwik.init.module.LeakCanaryInitModule;
import com.dalrario.kwik.init.module.LeaveApplicationLogInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.MapPluginInitModule;
import com.dalrario.kwik.init.module.ModuleManagerInitModule;
import com.dalrario.kwik.init.module.NetworkTypeMonitorInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;
import com.dalrario.kwik.init.module.RefreshCountryIsoModule;
import com.dalrario.kwik.init.module.RomInitModule;
import com.dalrario.kwik.init.module.SchedulerPoolFactoryHelperInitManager;
import com.dalrario.kwik.init.module.ScreenSizeInitModule;
import com.dalrario.kwik.init.module.SntpInitModule;
import com.dalrario.kwik.init.module.StartupConfigInitModule;
import com.dalrario.kwik.init.module.StartupDialogInitModule;
import com.dalrario.kwik.init.module.SyncMeInitModule;
import com.dalrario.kwik.init.module.SystemInfoCollectorInitModule;
import com.dalrario.kwik.init.module.TelephonyManagerInitModule;
import com.dalrario.kwik.init.module.TrackActiveUserInitModule;
import com.dalrario.kwik.init.module.TrackLaunchInitModule;
import com.dalrario.kwik.init.module.UncaughtExceptionInitModule;
import com.dalrario.kwik.init.module.UpdateConfigModule;
import com.dalrario.kwik.init.module.UploadContactsServiceInitModule;
import com.dalrario.kwik.init.module.UserDependentConfigInitModule;
import com.dalrario.kwik.init.module.VerifyKeyInitModule;
import com.dalrario.kwik.init.module.VersionCodeInitModule;
import com.dalrario.kwik.init.module.VideoProxyInitModule;
import com.dalrario.kwik.init.module.WifiRetryUploadInitModule;
import com.dalrario.kwik.init.module.WifiStateInitModule;
import com.dalrario.kwik.module.impl.draft.DraftModuleBridge;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.module.impl.message.MessageModuleBridge;
import com.dalrario.kwik.module.impl.move.guide.MoveGuideModuleBridge;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.module.impl.pellerio.PelleRioModuleBridge;
import com.dalrario.kwik.module.impl.push.PushModuleBridge;
import com.dalrario.kwik.module.impl.record.RecordModuleBridge;
import com.dalrario.kwik.module.impl.settings.SettingsModuleBridge;
import com.dalrario.kwik.module.impl.status.StatusModuleBridge;
import com.dalrario.kwik.module.impl.talrinor.TalriNorModuleBridge;

import app.proxy.ProxyRegistry;
import app.launch.lifecycle.ForegroundTracker;
import app.launch.lifecycle.LaunchStateMonitor;
import app.launch.stat.LaunchStatCache;
import app.data.model.Blank;
import app.data.model.Stub;
import app.util.FeatureGate;
import profile.notice.ProfileLoader;
import app.core.bridge.context.AppContext;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class InitManager {

    /**
     * The JVM initializes this holder only on the first getInstance call. The shared instance,
     * with all its module setup and registrations, is therefore built lazily and once through this
     * path.
     */
    private static final class InstanceHolder {
        /**
         * Passing null is fine, because the token constructor never reads its argument.
         */
        public static final InitManager INSTANCE = new InitManager(null);
    }

    /**
     * The token only selects this overload, which forwards to the no-arg constructor.
     */
    public InitManager(InitManagerConstructorToken token) {
        this();
    }

    /**
     * The public constructors can still build separate managers, each with its own module list,
     * EventBus registration and lifecycle callbacks.
     */
    public static InitManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * Field initializers run before any constructor body, so this list already exists when the
     * constructor calls addFullModules or addLiteModules. Insertion order is dispatch order.
     */
    public final List<InitModule> modules = new ArrayList<>();

    /**
     * Appends the full module set in the order every hook will reach it. Each call appends a
     * complete set again; the constructor calls either this method or addLiteModules exactly once.
     */
    public final void addFullModules() {
        modules.add(new ActivityThreadInitModule());
        modules.add(new PreferenceInitModule());
        modules.add(new TrackLaunchInitModule());
        modules.add(new TrackActiveUserInitModule());
        modules.add(new SchedulerPoolFactoryHelperInitManager());
        modules.add(new AzerothInitModule());
        modules.add(new LogInitModule());
        modules.add(new IjkMediaPlayerInitModule());
        modules.add(new BenchmarkInitModule());
        modules.add(new ImageManagerInitModule());// 放在KwaiDirInitModule前。
        modules.add(new KwaiDirInitModule());
        modules.add(new CacheManagerInitModule());
        modules.add(new KsClipLogInitModule());
        modules.add(new AppsFlyerInitModule());
        modules.add(new FirebaseInitModule());
        modules.add(new BuglyInitModule());
        modules.add(new ModuleManagerInitModule());
        modules.add(new MapPluginInitModule());
        modules.add(new CacheSizeInitModule());
        modules.add(new NetworkTypeMonitorInitModule());
        modules.add(new UpdateConfigModule());
        modules.add(new CacheCleanUpInitModule());// 放在UpdateConfigModule后。放在CacheSizeInitModule之后
        modules.add(new SyncMeInitModule());// 放在LogInitModule后。
        modules.add(new CheckAvailableFileSizeModule());
        modules.add(new RefreshCountryIsoModule());// 放在BuglyInitModule后。
        modules.add(new UploadContactsServiceInitModule());
        modules.add(new StartupDialogInitModule());
        modules.add(new ABTestInitModule());
        modules.add(new DnsResolverInitModule()); // dns预解析初始化,放在ABTestInitModule之后
        modules.add(new SystemInfoCollectorInitModule());
        modules.add(new WifiStateInitModule());// 放在BenchmarkInitModule后。
        modules.add(new VerifyKeyInitModule());// 放在AzerothInitModule和LogInitModule后。

        modules.add(new SntpInitModule());

        modules.add(new AdColdStartInitModule());
        modules.add(new UserDependentConfigInitModule());
        modules.add(new CDNInitModule());
        modules.add(new LeaveApplicationLogInitModule());
        modules.add(new ScreenSizeInitModule());
        modules.add(new KwaiOfficialCheckInitModule());
        modules.add(new ProfileLoader());
        modules.add(new StartupConfigInitModule());
        modules.add(new WifiRetryUploadInitModule());
        modules.add(new HeartbeatInitModule());
        modules.add(new DesignInitModule());
        modules.add(new CollectAppInfosModule());
        modules.add(new LeakCanaryInitModule());
        modules.add(new DownloadManagerInitModule());
        modules.add(new FBAppLinkInitModule());

        modules.add(new VersionCodeInitModule());
        modules.add(new FileScanInitModule());
        modules.add(new RomInitModule());
        modules.add(new UncaughtExceptionInitModule());
        modules.add(new TelephonyManagerInitModule());
        modules.add(new VideoProxyInitModule());
        modules.add(new AdsInitModule());
        // A bridge's module joins only when ProxyRegistry reports that bridge available. These
        // modules come after all fixed modules, so every hook reaches them last, in this order.
        if (ProxyRegistry.get(RecordModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(RecordModuleBridge.class).createRecordInitModule());
        }
        if (ProxyRegistry.get(EditModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(EditModuleBridge.class).createStickerInitModule());
        }
        if (ProxyRegistry.get(PosterModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(PosterModuleBridge.class).createPosterInitModule());
        }
        if (ProxyRegistry.get(PushModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(PushModuleBridge.class).createPushInitModule());
        }
        if (ProxyRegistry.get(SettingsModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(SettingsModuleBridge.class).createBindPhonePromptModule());
        }
        if (ProxyRegistry.get(HomePageModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(HomePageModuleBridge.class).createHomeInitModule());
        }
        if (ProxyRegistry.get(StatusModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(StatusModuleBridge.class).createStatusBackupInitModule());
        }
        if (ProxyRegistry.get(PelleRioModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(PelleRioModuleBridge.class).createInitModule());
        }
        if (ProxyRegistry.get(SelnoTecModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(SelnoTecModuleBridge.class).createInitModule());
        }
        if (ProxyRegistry.get(BrileDexModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(BrileDexModuleBridge.class).createInitModule());
        }
        if (ProxyRegistry.get(MessageModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(MessageModuleBridge.class).createMessageInitModule());
        }
        if (ProxyRegistry.get(DraftModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(DraftModuleBridge.class).createInitModule());
        }
        if (ProxyRegistry.get(TalriNorModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(TalriNorModuleBridge.class).createInitModule());
        }
        if (ProxyRegistry.get(MoveGuideModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(MoveGuideModuleBridge.class).createMoveImageGuideInitModule());
        }
    }

    /**
     * Every fixed module here also appears in the full list, in the same relative order. The four
     * optional bridge modules are ordered differently: SelnoTecModuleBridge comes first here.
     */
    public final void addLiteModules() {
        modules.add(new ActivityThreadInitModule());
        modules.add(new PreferenceInitModule());
        modules.add(new AzerothInitModule());
        modules.add(new LogInitModule());
        modules.add(new KwaiDirInitModule());
        modules.add(new BuglyInitModule());
        modules.add(new ModuleManagerInitModule());
        modules.add(new MapPluginInitModule());
        modules.add(new NetworkTypeMonitorInitModule());
        modules.add(new ABTestInitModule());
        modules.add(new SntpInitModule());
        modules.add(new RomInitModule());
        modules.add(new UncaughtExceptionInitModule());
        modules.add(new TelephonyManagerInitModule());
        if (ProxyRegistry.get(SelnoTecModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(SelnoTecModuleBridge.class).createInitModule());
        }
        if (ProxyRegistry.get(RecordModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(RecordModuleBridge.class).createRecordInitModule());
        }
        if (ProxyRegistry.get(MessageModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(MessageModuleBridge.class).createMessageInitModule());
        }
        if (ProxyRegistry.get(PushModuleBridge.class).isAvailable()) {
            modules.add(ProxyRegistry.get(PushModuleBridge.class).createPushInitModule());
        }
    }

    /**
     * Like the other dispatch methods, this only picks the hook and the event name. dispatchEvent
     * handles ordering, timing and error handling.
     */
    public void dispatchOnFirstActivityCreated(final Activity activity) {
        dispatchEvent(
                "dispatchOnFirstActivityCreated",
                new Function<InitModule, Void>() {
                    @Override
                    public Void apply(InitModule delegator) {
                        delegator.onFirstActivityCreated(activity);
                        return null;
                    }
                });
    }

    public void dispatchOnHomeActivityCreate(final Activity activity) {
        dispatchEvent("dispatchOnHomeActivityCreate", new Function<InitModule, Void>() {

            @Override
            public Void apply(InitModule delegator) {
                // Both hooks run inside one apply, so their time is recorded as a single duration.
                // If onMainActivityCreate throws, that module's onHomeActivityCreate is skipped,
                // while later modules still get both calls.
                delegator.onMainActivityCreate(activity);
                delegator.onHomeActivityCreate();
                return null;
            }
        });
    }

    /**
     * Modules run synchronously on the caller's thread, one after another, so a slow onBackground
     * delays every module after it.
     */
    public void dispatchOnBackground() {
        dispatchEvent("dispatchOnBackground", new Function<InitModule, Void>() {

            @Override
            public Void apply(InitModule delegator) {
                delegator.onBackground();
                return null;
            }
        });
    }

    public void dispatchOnForeground() {
        // The event name doubles as the LaunchStatCache key, so foreground timings are grouped
        // under dispatchOnForeground.
        dispatchEvent("dispatchOnForeground", new Function<InitModule, Void>() {

            @Override
            public Void apply(InitModule delegator) {
                delegator.onForeground();
                return null;
            }
        });
    }

    public void dispatchOnHomeActivityDisplayed() {
        // Durations are recorded under the hook's own name rather than the method name.
        dispatchEvent(
                "onHomeActivityDisplayedOrAfterCreate5s", new Function<InitModule, Void>() {

            @Override
            public Void apply(InitModule delegator) {
                delegator.onHomeActivityDisplayedOrAfterCreate5s();
                return null;
            }
        });
    }

    /**
     * flushDurations is called after every module has handled this event, so this event's
     * durations are already recorded when it runs.
     */
    public void dispatchOnHomeActivityLoadFinished() {
        dispatchEvent(
                "onHomeActivityLoadFinishedOrAfterCreate10s",
                new Function<InitModule, Void>() {

                    @Override
                    public Void apply(InitModule delegator) {
                        delegator.onHomeActivityLoadFinishedOrAfterCreate10s();
                        return null;
                    }
                });

        // 统计启动过程中，各模块执行耗时
        LaunchStatCache.flushDurations();
    }

    /**
     * EventBus delivers on the main thread and routes by parameter type. A posted Stub reaches
     * every module as onLoginFinished, and a Blank as onLogoutFinished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub event) {
        dispatchEvent(
                "onLoginFinished",
                new Function<InitModule, Void>() {

                    @Override
                    public Void apply(InitModule delegator) {
                        delegator.onLoginFinished();
                        return null;
                    }
                });
    }

    /**
     * Subscribing is guarded by isRegistered because EventBus throws if the same subscriber
     * registers twice. The lifecycle callbacks are added last, after the module list is complete,
     * and each construction adds another pair to the Application.
     */
    public InitManager() {
        if (FeatureGate.isFullMode()) {
            addFullModules();
        } else {
            addLiteModules();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        AppContext.getApplication().registerActivityLifecycleCallbacks(new ForegroundTracker(this));
        AppContext.getApplication().registerActivityLifecycleCallbacks(new LaunchStateMonitor(this));
    }

    /**
     * Same pattern as the Stub subscriber, delivering onLogoutFinished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank event) {
        dispatchEvent(
                "onLogoutFinished",
                new Function<InitModule, Void>() {
                    @Override
                    public Void apply(InitModule delegator) {
                        delegator.onLogoutFinished();
                        return null;
                    }
                });
    }

    public void dispatchOnAllActivityDestroyed() {
        dispatchEvent(
                "dispatchOnAllActivityDestroyed",
                new Function<InitModule, Void>() {

                    @Override
                    public Void apply(InitModule delegator) {
                        delegator.onAllActivityDestroyed();
                        return null;
                    }
                });
    }

    public void dispatchOnActivityDestroyed(final Activity activity) {
        dispatchEvent(
                "dispatchOnActivityDestroyed",
                new Function<InitModule, Void>() {
                    @Override
                    public Void apply(final InitModule delegator) {
                        delegator.onActivityDestroyed(activity);
                        return null;
                    }
                });
    }

    public void dispatchOnApplicationAttachBaseContext(final Context context) {
        dispatchEvent(
                "dispatchOnApplicationAttachBaseContext",
                new Function<InitModule, Void>() {
                    @Override
                    public Void apply(final InitModule input) {
                        input.onApplicationAttachBaseContext(context);
                        return null;
                    }
                }
        );
    }

    public void dispatchOnApplicationCreate(final Application application) {
        dispatchEvent(
                "dispatchOnApplicationCreate",
                new Function<InitModule, Void>() {
                    @Override
                    public Void apply(final InitModule input) {
                        input.onApplicationCreate(application);
                        return null;
                    }
                }
        );
    }

    public void dispatchOnActivityCreated(final Activity activity) {
        dispatchEvent(
                "dispatchOnActivityCreated",
                new Function<InitModule, Void>() {
                    @Override
                    public Void apply(final InitModule input) {
                        input.onActivityCreated(activity);
                        return null;
                    }
                }
        );
    }

    /**
     * Each dispatch iterates a snapshot of modules on the caller's thread. Each call is timed with
     * SystemClock.elapsedRealtime, which counts milliseconds and ignores wall-clock changes. For
     * example, a module starting at 1000 ms and ending at 1012 ms records 12 under eventName.
     */
    public final void dispatchEvent(String eventName, Function<InitModule, Void> task) {
        Log.d("InitManager", "dispatch event: " + eventName);
        // 复制一份再遍历，避免遍历期间列表被修改引起崩溃。
        final List<InitModule> modulesCp = new ArrayList<>(modules);
        for (InitModule delegator : modulesCp) {
            try {
                long ts = SystemClock.elapsedRealtime();
                task.apply(delegator);

                // 统计各个模块处理该事件耗时多少毫秒
                long costTime = SystemClock.elapsedRealtime() - ts;
                LaunchStatCache.recordDuration(eventName, delegator, costTime);
            } catch (Throwable e) {
                e.printStackTrace();
                Exception exception = new Exception("init exception " + FeatureGate.getModeName(), e);
                Bugly.postCaughtException(exception);
            }
        }
    }
}
