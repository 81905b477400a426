/*
 * Builds an int table, indexed by XPushInterceptResult ordinal, that turns three intercept results
 * into case numbers 1 to 3.
 */
package push.intercept;

import com.kwai.xyz.push.core.constants.XPushInterceptResult;

public final class InterceptResultMapping {
    // Ordinal lookup table used by switches over XPushInterceptResult.
    public static final int[] $SwitchMap$com$kwai$xyz$push$core$constants$XPushInterceptResult = new int[XPushInterceptResult.values().length];

    static {
        // Any constant not assigned below keeps 0, which matches none of the case numbers.
        $SwitchMap$com$kwai$xyz$push$core$constants$XPushInterceptResult[XPushInterceptResult.DO_NOT_INTERCEPT.ordinal()] = 1;
        $SwitchMap$com$kwai$xyz$push$core$constants$XPushInterceptResult[XPushInterceptResult.INTERCEPT_AND_STOP.ordinal()] = 2;
        $SwitchMap$com$kwai$xyz$push$core$constants$XPushInterceptResult[XPushInterceptResult.INTERCEPT_AND_SHOW_BY_BUSINESS.ordinal()] = 3;
    }
}
