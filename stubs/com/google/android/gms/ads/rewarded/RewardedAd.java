// Stand-in for Google Mobile Ads' RewardedAd: loads a local placeholder; showing opens it, grants the reward, closes it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Bundle metadata = new Bundle();
    private boolean loaded;
    private OnAdMetadataChangedListener metadataListener;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Makes no network request: an empty or null unit id gives no fill, otherwise it loads at once
     * and tells the metadata listener.
     */
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(adUnitId);
            if (loaded) {
                callback.onRewardedAdLoaded();
                if (metadataListener != null) {
                    metadataListener.onAdMetadataChanged();
                }
            } else {
                callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void setOnAdMetadataChangedListener(OnAdMetadataChangedListener listener) {
        metadataListener = listener;
    }

    public Bundle getAdMetadata() {
        return metadata;
    }

    /**
     * Shows no screen: opened and the reward ("coins", 1) fire at once and closed is posted, while
     * the SDK takes the reward from the ad unit's settings.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(0);
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return "coins";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        handler.post(callback::onRewardedAdClosed);
    }
}
