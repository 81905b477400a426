// Stand-in for Google Mobile Ads' native ad: the local placeholder's texts, no video.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.PlaceholderAds;
import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    private final Bundle extras = new Bundle();
    private final VideoController videoController = new VideoController();

    /**
     * Every getter gives the fixed placeholder texts, whereas the SDK returns the loaded ad's own
     * assets.
     */
    public String getHeadline() {
        return PlaceholderAds.HEADLINE;
    }

    public String getBody() {
        return PlaceholderAds.BODY;
    }

    public String getCallToAction() {
        return PlaceholderAds.CALL_TO_ACTION;
    }

    public String getAdvertiser() {
        return PlaceholderAds.ADVERTISER;
    }

    /**
     * Always reports no video.
     */
    public MediaContent getMediaContent() {
        return () -> false;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Does nothing here, unlike the SDK, which releases the ad.
     */
    public void destroy() {
    }

    public interface MediaContent {
        boolean hasVideoContent();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
