/*
 * Holds two ordinal-to-case tables, one for MediaAspectRatio and one for AdChoicesPlacement. Both
 * are filled once in the static block so switches over either enum can branch on a small int.
 */
package app.ads.ui.switchmap;

import xyz.fenverio.ad.common.options.AdChoicesPlacement;
import xyz.fenverio.ad.common.options.MediaAspectRatio;

/**
 * Ordinal lookup tables for switches over the ad option enums.
 */
public final class AdOptionsSwitchMap {
    /**
     * Unknown through Square map to 1 through 5, in the order set below; any constant not set
     * keeps 0.
     */
    public static final int[] $SwitchMap$xyz$kwai$ad$common$options$MediaAspectRatio = new int[MediaAspectRatio.values().length];
    /**
     * Left unassigned here and created inside the static block, after the aspect-ratio entries; as
     * a final field, it must be assigned exactly once there.
     */
    public static final int[] $SwitchMap$xyz$kwai$ad$common$options$AdChoicesPlacement;

    static {
        $SwitchMap$xyz$kwai$ad$common$options$MediaAspectRatio[MediaAspectRatio.Unknown.ordinal()] = 1;
        $SwitchMap$xyz$kwai$ad$common$options$MediaAspectRatio[MediaAspectRatio.Any.ordinal()] = 2;
        $SwitchMap$xyz$kwai$ad$common$options$MediaAspectRatio[MediaAspectRatio.Landscape.ordinal()] = 3;
        $SwitchMap$xyz$kwai$ad$common$options$MediaAspectRatio[MediaAspectRatio.Portrait.ordinal()] = 4;
        $SwitchMap$xyz$kwai$ad$common$options$MediaAspectRatio[MediaAspectRatio.Square.ordinal()] = 5;
        $SwitchMap$xyz$kwai$ad$common$options$AdChoicesPlacement = new int[AdChoicesPlacement.values().length];
        // TopLeft 1, TopRight 2, BottomRight 3, BottomLeft 4, running clockwise from the top-left
        // corner.
        $SwitchMap$xyz$kwai$ad$common$options$AdChoicesPlacement[AdChoicesPlacement.TopLeft.ordinal()] = 1;
        $SwitchMap$xyz$kwai$ad$common$options$AdChoicesPlacement[AdChoicesPlacement.TopRight.ordinal()] = 2;
        $SwitchMap$xyz$kwai$ad$common$options$AdChoicesPlacement[AdChoicesPlacement.BottomRight.ordinal()] = 3;
        $SwitchMap$xyz$kwai$ad$common$options$AdChoicesPlacement[AdChoicesPlacement.BottomLeft.ordinal()] = 4;
    }
}
