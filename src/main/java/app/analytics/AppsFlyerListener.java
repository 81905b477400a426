/*
 * Receives AppsFlyer conversion and attribution callbacks. Install conversion data is logged one
 * attribute per line, and failures are logged with their message. App-open attribution is ignored.
 */
package app.analytics;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public class AppsFlyerListener implements AppsFlyerConversionListener {

    public final AppsFlyerAnalytics delegate;

    public AppsFlyerListener(AppsFlyerAnalytics delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> map) {
        // Each value is looked up again by its key; a null map would throw here.
        for(String attrName : map.keySet()) {
            Log.d("AppsFlyer_4.8.17", "attribute: " + attrName + " = " + map.get(attrName));
        }
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        Log.d("AppsFlyer_4.8.17", "error getting conversion data: " + errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) { }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.d("AppsFlyer_4.8.17", "error onAttributionFailure : " + errorMessage);
    }
}
