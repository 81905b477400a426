// Stand-in for the vendor foundation network SDK's log switch: called members only.
package com.android.kwai.foundation.network.core.utils;

public final class NetLog {
    public static boolean isDebug;

    private NetLog() {
    }
}
