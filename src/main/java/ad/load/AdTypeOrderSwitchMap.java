/*
 * Maps each AdType constant's ordinal to a fixed case number (RewardedAd 1, BannerAd 2,
 * InterstitialAd 3, NativeAd 4) so a switch can branch on a small int. These numbers differ from
 * AdTypeSwitchMap, where RewardedAd is 3, so the two arrays are not interchangeable.
 */
package ad.load;

import xyz.fenverio.ad.common.internal.config.AdType;

/**
 * Ordinal lookup table for switches over {@link AdType}.
 */
public final class AdTypeOrderSwitchMap {
    /**
     * The array is sized from values(), so any constant not set in the static block keeps the
     * default 0.
     */
    public static final int[] $SwitchMap$xyz$kwai$ad$common$internal$config$AdType = new int[AdType.values().length];

    static {
        $SwitchMap$xyz$kwai$ad$common$internal$config$AdType[AdType.RewardedAd.ordinal()] = 1;
        $SwitchMap$xyz$kwai$ad$common$internal$config$AdType[AdType.BannerAd.ordinal()] = 2;
        $SwitchMap$xyz$kwai$ad$common$internal$config$AdType[AdType.InterstitialAd.ordinal()] = 3;
        $SwitchMap$xyz$kwai$ad$common$internal$config$AdType[AdType.NativeAd.ordinal()] = 4;
    }
}
