// Stand-in for Google Mobile Ads' ad-metadata listener.
package com.google.android.gms.ads.rewarded;

public interface OnAdMetadataChangedListener {
    void onAdMetadataChanged();
}
