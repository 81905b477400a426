// Stand-in for Google Mobile Ads' banner AdView: loading shows a local placeholder ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Makes no network request: after a main-thread post it shows the local placeholder, or
     * reports no fill when the unit id or size is missing, where the SDK throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            AdListener listener = adListener;
            if (TextUtils.isEmpty(adUnitId) || adSize == null) {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
                return;
            }
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            addView(PlaceholderAds.newView(getContext()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (adSize.getHeight() * density)));
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        adListener = null;
    }
}
