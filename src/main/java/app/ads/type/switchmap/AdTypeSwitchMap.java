/*
 * Maps each AdType constant's ordinal to a case number (NativeAd 1, InterstitialAd 2, RewardedAd
 * 3, BannerAd 4) for switches on a small int. The numbering differs from AdTypeOrderSwitchMap, so
 * the two arrays are not interchangeable.
 */
package app.ads.type.switchmap;

import xyz.fenverio.ad.common.internal.config.AdType;

/**
 * Ordinal lookup table for switches over {@link AdType}.
 */
public final class AdTypeSwitchMap {
    public static final int[] $SwitchMap$xyz$kwai$ad$common$internal$config$AdType = new int[AdType.values().length];

    static {
        $SwitchMap$xyz$kwai$ad$common$internal$config$AdType[AdType.NativeAd.ordinal()] = 1;
        $SwitchMap$xyz$kwai$ad$common$internal$config$AdType[AdType.InterstitialAd.ordinal()] = 2;
        $SwitchMap$xyz$kwai$ad$common$internal$config$AdType[AdType.RewardedAd.ordinal()] = 3;
        $SwitchMap$xyz$kwai$ad$common$internal$config$AdType[AdType.BannerAd.ordinal()] = 4;
    }
}
