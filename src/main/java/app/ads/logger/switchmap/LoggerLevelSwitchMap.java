/*
 * Maps each LoggerLevel constant's ordinal to a case number, DEBUG 1 through ERROR 4, so a switch
 * can branch on a small int. The array is sized from values(), so any constant not set here keeps
 * 0.
 */
package app.ads.logger.switchmap;

import xyz.fenverio.ad.common.internal.utils.LoggerLevel;

/**
 * Ordinal lookup table for switches over {@link LoggerLevel}.
 */
public final class LoggerLevelSwitchMap {
    public static final int[] $SwitchMap$xyz$kwai$ad$common$internal$utils$LoggerLevel = new int[LoggerLevel.values().length];

    static {
        $SwitchMap$xyz$kwai$ad$common$internal$utils$LoggerLevel[LoggerLevel.DEBUG.ordinal()] = 1;
        $SwitchMap$xyz$kwai$ad$common$internal$utils$LoggerLevel[LoggerLevel.INFO.ordinal()] = 2;
        $SwitchMap$xyz$kwai$ad$common$internal$utils$LoggerLevel[LoggerLevel.WARN.ordinal()] = 3;
        $SwitchMap$xyz$kwai$ad$common$internal$utils$LoggerLevel[LoggerLevel.ERROR.ordinal()] = 4;
    }
}
