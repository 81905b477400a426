/*
 * Sends events to the AppsFlyer SDK. When both the Google Play channel check and the analytics
 * gate pass, init configures the SDK and starts tracking; it also sets preinstall attribution when
 * the manifest metadata supplies one. track converts each Bundle into a map and hands it to the
 * SDK. A holder class creates one shared instance lazily.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.model.Me;

import app.bridge.DeviceConfig;
import app.core.bridge.context.AppContext;
import app.util.AppMetadata;
import app.util.FeatureGate;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AppsFlyerAnalytics implements AnalyticsTracker {

    public AppsFlyerAnalytics() {
    }

    public void init(Context context) {
        // Both conditions must hold; if either fails, init returns at once and leaves the SDK
        // unconfigured.
        if (!DeviceConfig.isGooglePlayChannel() || !FeatureGate.isAnalyticsEnabled()) {
            return;
        }

        try {
            AppsFlyerLib instance = AppsFlyerLib.getInstance();
            instance.setDebugLog(false);
            instance.enableUninstallTracking("YOUR_GCM_SENDER_ID");
            instance.setCollectAndroidID(false);
            instance.setCollectIMEI(false);
            instance.setAndroidIdData(DeviceConfig.getDeviceId());
            instance.setCustomerUserId(Me.getInstance().getUserId());

            // 预安装推广埋点
            int afSiteId = AppMetadata.readMetaInt(context,"AppsflyerSiteId");
            // Preinstall attribution is set only for a positive site id; a value of zero or below
            // skips this step.
            if (afSiteId > 0) {
                String preInstallName = AppMetadata.readMetaString(context,"AF_PRE_INSTALL_NAME");
                instance.setPreinstallAttribution(preInstallName,"",String.valueOf(afSiteId));
            }

            instance.init("YOUR_APPSFLYER_DEV_KEY", new AppsFlyerListener(this), context);
            // This cast requires the passed Context to be an Application. Any other Context throws
            // ClassCastException, the catch below absorbs it, and tracking is not started.
            instance.startTracking((Application) context);
        } catch (Throwable e) {
            e.printStackTrace();
            Bugly.postCaughtException(new Exception("Fail to init AppsFlayer", e));
        }
    }

    @Override
    public void track(String event, Bundle params) {
        // This call goes to the SDK whether or not init ran or returned early.
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        instance.trackEvent(AppContext.getContext(), event, toEventMap(params));
    }

    /**
     * Copies each Bundle key and its value into a new HashMap. A null Bundle gives an empty map,
     * never null.
     */
    public final Map<String, Object> toEventMap(Bundle params) {
        Map<String, Object> eventValue = new HashMap<>();
        if (params == null) {
            return eventValue;
        }
        Set<String> keys = params.keySet();
        for (String key : keys) {
            eventValue.put(key, params.get(key));
        }
        return eventValue;
    }

    public static AppsFlyerAnalytics getInstance() {
        return AppsFlyerHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, under
     * class-initialization locking.
     */
    private static final class AppsFlyerHolder {
        public static final AppsFlyerAnalytics INSTANCE = new AppsFlyerAnalytics();
    }

}
