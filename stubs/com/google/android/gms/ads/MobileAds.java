// Stand-in for Google Mobile Ads' entry point: initializing reports the local placeholder source ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private static final String PLACEHOLDER_ADAPTER = "local.placeholder";
    private static volatile boolean initialized;
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    /**
     * Only posts to the main thread before completing, and the status names one local adapter
     * rather than the SDK's mediation adapters.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete(getInitializationStatus());
            }
        });
    }

    public static InitializationStatus getInitializationStatus() {
        AdapterStatus status = new AdapterStatus() {
            @Override
            public State getInitializationState() {
                return initialized ? State.READY : State.NOT_READY;
            }

            @Override
            public String getDescription() {
                return "local placeholder ads";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        Map<String, AdapterStatus> map = Collections.singletonMap(PLACEHOLDER_ADAPTER, status);
        return () -> map;
    }

    /**
     * A fixed string, not an SDK version number.
     */
    public static String getVersionString() {
        return "placeholder";
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
