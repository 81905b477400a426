/*
 * Fetches two startup configurations from the account service, a cold start one and a hot start
 * one, each built from device, screen, network and login details, and stores the results for the
 * rest of the app. onForeground requests the cold config only on its first call and the hot config
 * on every call; onLoginFinished requests both again and marks the hot request as coming from
 * login. Each request makes a blocking network call inside fromCallable on the async scheduler,
 * then saves the result and posts an EventBus event so listeners know new config is ready. Errors
 * go to the empty error consumer, so a failed request stores nothing and posts no event.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalrario.kwik.model.FloatingViewConfig;
import com.dalrario.kwik.model.LikeAnimConfig;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.bridge.AppConfigStore;
import app.shared.core.DeviceInfo;
import app.bridge.AppPreferences;
import app.net.api.ApiClient;
import app.core.bridge.context.AppContext;
import app.init.InitModule;
import app.feed.response.AppConfig;
import app.feed.response.HotStartConfig;
import app.proxy.ProxyRegistry;
import netinfo.NetworkUtils2;
import app.common.PermissionChecker;
import app.router.config.RouterConfig;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.util.FeatureGate;
import app.util.ScreenUtils;
import app.bridge.DeviceConfig;
import app.memory.MemoryUtils;
import app.util.LocaleUtils;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public final class StartupConfigInitModule extends InitModule {

    /**
     * Posted after a cold start config has been saved; it carries no data, so listeners read the
     * stored config themselves.
     */
    public static class ColdStartConfigUpdateEvent {
    }

    /**
     * Posted after a hot start config has been applied; fromLogin is true when the request came
     * from onLoginFinished and false when it came from onForeground.
     */
    public static class HotStartConfigUpdateEvent {
        public final FloatingViewConfig floatingViewConfig;
        public final boolean fromLogin;

        public HotStartConfigUpdateEvent(FloatingViewConfig floatingViewConfig, boolean fromLogin) {
            this.floatingViewConfig = floatingViewConfig;
            this.fromLogin = fromLogin;
        }
    }

    /**
     * Set before the first cold request so later foregrounds skip it; login does not reset it and
     * calls requestColdStartConfig directly.
     */
    public boolean coldStartConfigRequested;

    @Override
    public void onForeground() {
        super.onForeground();
        // the cold start config is only requested on the first foreground
        if (!this.coldStartConfigRequested) {
            this.coldStartConfigRequested = true;
            requestColdStartConfig();
        }
        requestHotStartConfig(false);
    }

    @Override
    public void onLoginFinished() {
        super.onLoginFinished();
        requestColdStartConfig();
        requestHotStartConfig(true);
    }

    @SuppressLint({"CheckResult"})
    public final void requestColdStartConfig() {
        // The callable blocks on blockingFirst, and subscribeOn moves the whole chain, including
        // that wait, to the async scheduler; a failure anywhere ends the chain silently.
        Observable.fromCallable(() -> {
            // The cold launch count is sent as a decimal string, so a count of 5 becomes "5".
            String launchCount = String.valueOf(AppPreferences.getColdLaunchCount());
            String loginToken = ProxyRegistry.get(LoginModuleBridge.class).getLoginToken();
            return (AppConfig) ApiClient.getAccountService()
                    .coldStart(DeviceInfo.getManufacturer(), DeviceInfo.getModel(), launchCount,
                            DeviceConfig.getChannel(), AppPreferences.getOriginChannel(), loginToken, "1",
                            NetworkUtils2.getNetworkType2(AppContext.getContext()),
                            String.valueOf(ScreenUtils.getScreenWidth()), String.valueOf(ScreenUtils.getScreenHeight()),
                            PermissionChecker.hasPermission(AppContext.getContext(), "android.permission.ACCESS_FINE_LOCATION"),
                            "", "", MemoryUtils.getTotalMemory())
                    .map(new ResponseMapper<>()).blockingFirst();
        }).doOnNext(coldConfig -> {
            String mBindPhoneTips = coldConfig.mBindPhoneTips;
            // Bind phone tips are stored only when they are non-empty and the code runs in the
            // main process, so an empty value keeps any earlier tips.
            if (!TextUtils.isEmpty(mBindPhoneTips) && FeatureGate.isMainProcess()) {
                AppPreferences.setBindPhoneTips(mBindPhoneTips);
            }
            AppConfigStore.saveAppConfig(coldConfig);
            AppPreferences.setCurrentServerTabVersionName("2.8.3.1000678");
            // The event is posted last, after the config and the version name are stored.
            EventBus.getDefault().post(new ColdStartConfigUpdateEvent());
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    @SuppressLint({"CheckResult"})
    public final void requestHotStartConfig(boolean fromLogin) {
        // Uses the same blocking pattern as the cold request but sends fewer values: no location
        // permission and no memory size.
        Observable.fromCallable(() -> {
            String launchCount = String.valueOf(AppPreferences.getColdLaunchCount());
            String loginToken = ProxyRegistry.get(LoginModuleBridge.class).getLoginToken();
            return (HotStartConfig) ApiClient.getAccountService()
                    .hotStart(DeviceInfo.getManufacturer(), DeviceInfo.getModel(), launchCount,
                            DeviceConfig.getChannel(), AppPreferences.getOriginChannel(), loginToken, "1",
                            NetworkUtils2.getNetworkType2(AppContext.getContext()),
                            String.valueOf(ScreenUtils.getScreenWidth()), String.valueOf(ScreenUtils.getScreenHeight()),
                            "", "")
                    .map(new ResponseMapper<>()).blockingFirst();
        }).doOnNext(hotConfig -> {
            LikeAnimConfig mLikeAnimConfig = hotConfig.mLikeAnimConfig;
            // A missing like animation config is replaced with a default-constructed one, so a
            // value from an earlier response is not kept.
            if (mLikeAnimConfig == null) {
                AppConfigStore.setLikeAnimConfig(new LikeAnimConfig());
            } else {
                AppConfigStore.setLikeAnimConfig(mLikeAnimConfig);
            }
            // A JSONException from updating the user model is only printed, so the routing config
            // and event below still run.
            try {
                Me.getInstance().updateFromConfig(hotConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Host lists, the IDC-only flag and the speed-test order come from the response, while
            // the good threshold (200 ms) and the speed-test timeout (3000 ms) are fixed here.
            RouterConfig idcConfig = new RouterConfig();
            idcConfig.mHosts = hotConfig.mHosts;
            idcConfig.mSslHosts = hotConfig.mSslHosts;
            idcConfig.mServerIdcOnly = hotConfig.mServerIdcOnly;
            idcConfig.mSpeedTestTypeAndOrder = hotConfig.mSpeedTestTypeAndOrder;
            idcConfig.mGoodIdcThresholdMs = 200L;
            idcConfig.mTestSpeedTimeoutMs = 3000L;
            ApiClient.getRouter().applyConfig(idcConfig);
            // This event is posted before the next doOnNext stores the ad config.
            EventBus.getDefault().post(new HotStartConfigUpdateEvent(hotConfig.mFloatingViewConfig, fromLogin));
        }).doOnNext(hotConfig -> {
            // When the response has no ad config entries, the previously stored ad config is kept.
            if (!CollectionUtils.isEmpty(hotConfig.mAdConfig)) {
                AppConfigStore.setAdConfig(hotConfig.mAdConfig);
            }
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
