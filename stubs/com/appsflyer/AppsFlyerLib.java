// Stand-in for AppsFlyer's tracker: no attribution server here, so conversion data fails and events go to the log.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean enabled) {
    }

    public void enableUninstallTracking(String senderId) {
    }

    public void setCollectAndroidID(boolean collect) {
    }

    public void setCollectIMEI(boolean collect) {
    }

    public void setAndroidIdData(String androidId) {
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void setPreinstallAttribution(String mediaSource, String campaign, String siteId) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    /**
     * Reports failure at once, on the calling thread; the real SDK starts a session and delivers
     * conversion data or failure later, from its server.
     */
    public void startTracking(Application application) {
        if (listener != null) {
            listener.onInstallConversionFailure("attribution server not reachable");
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, eventName + " user=" + customerUserId + " " + eventValues);
    }
}
