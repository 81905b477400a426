package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalrario.kwik.model.FloatingViewConfig;
import com.dalrario.kwik.model.LikeAnimConfig;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.shared.core.ConfigStore;
import app.shared.core.DeviceInfo;
import app.shared.core.Preferences;
import app.net.api.ApiClient;
import app.shared.core.global.AppGlobals;
import app.init.InitModule;
import app.shared.core.model.response.ColdStartConfigResponse;
import app.shared.core.model.response.HotStartConfigResponse;
import app.shared.core.module.bridge.ModuleBridges;
import app.shared.core.util.NetworkUtils;
import app.shared.core.util.PermissionUtils;
import app.shared.idc.model.IdcConfig;
import app.network.ResponseMapper;
import app.shared.network.scheduler.AppSchedulers;
import app.util.CollectionUtils;
import app.shared.utility.DisplayUtils;
import app.util.LocaleUtils;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Fetches the cold- and hot-start configs from the config API, stores them in ConfigStore and
 * posts an update event once each one is saved.
 */
public final class StartupConfigInitModule extends InitModule {

    public static class ColdStartConfigUpdateEvent {
    }

    public static class HotStartConfigUpdateEvent {
        public final FloatingViewConfig floatingViewConfig;
        public final boolean fromLogin;

        public HotStartConfigUpdateEvent(FloatingViewConfig floatingViewConfig, boolean fromLogin) {
            this.floatingViewConfig = floatingViewConfig;
            this.fromLogin = fromLogin;
        }
    }

    /**
     * Set before the request is sent, so a failed cold-start request is not repeated on later
     * foregrounds. Only onLogin requests it again.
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
        // Unlike the cold-start config, the hot-start config is fetched on every foreground.
        requestHotStartConfig(false);
    }

    @Override
    public void onLoginFinished() {
        super.onLoginFinished();
        // Both requests carry the login token, so both are sent again once the user logs in.
        requestColdStartConfig();
        requestHotStartConfig(true);
    }

    @SuppressLint({"CheckResult"})
    public final void requestColdStartConfig() {
        // blockingFirst runs the request synchronously on the BACKGROUND scheduler thread. Errors
        // reach the empty error consumer, so on failure nothing is stored and no event is posted.
        Observable.fromCallable(() -> {
            String launchCount = String.valueOf(Preferences.getLaunchCount());
            String loginToken = ModuleBridges.get(LoginModuleBridge.class).getLoginToken();
            return (ColdStartConfigResponse) ApiClient.getAccountService()
                    .requestColdStartConfig(DeviceInfo.getManufacturer(), DeviceInfo.getModel(), launchCount,
                            DeviceInfo.getOsVersion(), Preferences.getClientId(), loginToken, "1",
                            NetworkUtils.getNetworkType(AppGlobals.getContext()),
                            String.valueOf(DisplayUtils.getScreenWidth()), String.valueOf(DisplayUtils.getScreenHeight()),
                            PermissionUtils.hasPermission(AppGlobals.getContext(), "android.permission.ACCESS_FINE_LOCATION"),
                            "", "", LocaleUtils.getLanguage())
                    .map(new ResponseMapper<>()).blockingFirst();
        }).doOnNext(coldConfig -> {
            String mBindPhoneTips = coldConfig.mBindPhoneTips;
            // An empty tip keeps the tip stored earlier. Only the main process writes it.
            if (!TextUtils.isEmpty(mBindPhoneTips) && AppGlobals.isMainProcess()) {
                Preferences.setBindPhoneTips(mBindPhoneTips);
            }
            // The event is posted after the save, so subscribers that read ConfigStore see the new
            // config.
            ConfigStore.saveColdStartConfig(coldConfig);
            // This is the same literal that VersionCodeInitModule stores as the current version.
            Preferences.setColdStartConfigVersion("2.8.3.1000678");
            EventBus.getDefault().post(new ColdStartConfigUpdateEvent());
        }).subscribeOn(AppSchedulers.BACKGROUND).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    @SuppressLint({"CheckResult"})
    public final void requestHotStartConfig(boolean fromLogin) {
        Observable.fromCallable(() -> {
            String launchCount = String.valueOf(Preferences.getLaunchCount());
            String loginToken = ModuleBridges.get(LoginModuleBridge.class).getLoginToken();
            return (HotStartConfigResponse) ApiClient.getAccountService()
                    .requestHotStartConfig(DeviceInfo.getManufacturer(), DeviceInfo.getModel(), launchCount,
                            DeviceInfo.getOsVersion(), Preferences.getClientId(), loginToken, "1",
                            NetworkUtils.getNetworkType(AppGlobals.getContext()),
                            String.valueOf(DisplayUtils.getScreenWidth()), String.valueOf(DisplayUtils.getScreenHeight()),
                            "", "")
                    .map(new ResponseMapper<>()).blockingFirst();
        }).doOnNext(hotConfig -> {
            LikeAnimConfig mLikeAnimConfig = hotConfig.mLikeAnimConfig;
            // A missing like-anim config is stored as a default instance, so the stored value is
            // never null after a successful response.
            if (mLikeAnimConfig == null) {
                ConfigStore.saveLikeAnimConfig(new LikeAnimConfig());
            } else {
                ConfigStore.saveLikeAnimConfig(mLikeAnimConfig);
            }
            // A JSONException here is only printed. The IDC update, the event and the ad config
            // below still run.
            try {
                Me.getInstance().updateFromConfig(hotConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            IdcConfig idcConfig = new IdcConfig();
            idcConfig.mHosts = hotConfig.mHosts;
            idcConfig.mSslHosts = hotConfig.mSslHosts;
            idcConfig.mServerIdcOnly = hotConfig.mServerIdcOnly;
            idcConfig.mSpeedTestTypeAndOrder = hotConfig.mSpeedTestTypeAndOrder;
            // These two thresholds are fixed here and not taken from the response: 200 ms and a
            // 3000 ms timeout.
            idcConfig.mGoodIdcThresholdMs = 200L;
            idcConfig.mTestSpeedTimeoutMs = 3000L;
            ApiClient.getRouter().updateConfig(idcConfig);
            // This is posted before the ad config is saved in the next doOnNext, so a subscriber
            // of this event may not see the new ad config yet.
            EventBus.getDefault().post(new HotStartConfigUpdateEvent(hotConfig.mFloatingViewConfig, fromLogin));
        }).doOnNext(hotConfig -> {
            // A null or empty ad list keeps the ad config stored earlier.
            if (!CollectionUtils.isEmpty(hotConfig.mAdConfig)) {
                ConfigStore.saveAdConfig(hotConfig.mAdConfig);
            }
        }).subscribeOn(AppSchedulers.BACKGROUND).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
