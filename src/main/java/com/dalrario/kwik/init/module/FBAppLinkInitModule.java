/*
 * On the first app start only, when the stored startup count is zero, this asks the Facebook
 * app-links library for a deferred link and turns a usable one into a promotion report. The
 * callback rejects missing data, a missing target URI and any scheme other than "vstatus". It then
 * asks the transfer module bridge to build an Intent for the URI, and only a non-null Intent lets
 * the URI reach the account service. The Intent itself is not launched here; it serves only as the
 * null check.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.applinks.AppLinkData;
import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;

import app.bridge.AppPreferences;
import app.init.InitModule;
import app.net.api.ApiClient;
import app.proxy.ProxyRegistry;

import io.reactivex.internal.functions.Functions;

public final class FBAppLinkInitModule extends InitModule {
    private static final String TAG = "FBAppLinkInitModule";

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        // start is captured by the callback, so "fetch cost time" runs from here until the
        // deferred data arrives, while the log after the call covers only the synchronous request.
        long start = SystemClock.elapsedRealtime();
        Context context = application.getApplicationContext();
        try {
            if (AppPreferences.getStartup() == 0) {
                // The fetch is asynchronous: the result reaches the callback later, after this
                // call has returned.
                AppLinkData.fetchDeferredAppLinkData(
                        context,
                        appLinkData -> {
                            if (appLinkData == null || appLinkData.getTargetUri() == null) {
                                Log.d(TAG, "fetched data is invalid");
                                return;
                            }
                            String scheme = appLinkData.getTargetUri().getScheme();
                            if (!"vstatus".equals(scheme)) {
                                Log.d(TAG, "fetched data's target scheme can't pass through " + scheme);
                                return;
                            }
                            Uri targetUri = appLinkData.getTargetUri();
                            Log.d(TAG, "fetched data is " + appLinkData + "\n uri is " + targetUri);
                            Intent intent = ProxyRegistry.get(TransferModuleBridge.class)
                                    .createIntentViaUri(context, targetUri, true);
                            if (intent == null) {
                                Log.d(TAG, "there's no relative acceptable parser");
                                return;
                            }
                            long end = SystemClock.elapsedRealtime();
                            Log.d(TAG, "FBAppLinkInitModule fetch cost time " + (end - start));
                            // On error the report is retried up to two more times; both results go
                            // to empty consumers, so a final failure is silent.
                            ApiClient.getAccountService().collectPromotion(targetUri.toString()).retry(2).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                        }
                );
                long end = SystemClock.elapsedRealtime();
                Log.d(TAG, "FBAppLinkInitModule cost time " + (end - start));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
