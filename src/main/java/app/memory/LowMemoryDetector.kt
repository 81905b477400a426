package app.memory

import android.os.Build
import app.util.SdkCheck

/**
 * Below M the memory lookup is skipped by short-circuit; the limit is 3221225472 bytes, computed
 * in Long because it exceeds Int.MAX_VALUE.
 */
object LowMemoryDetector {
    // 低于 Android M 或总内存不超过 3GB 时视为低内存设备
    @JvmStatic
    fun isLowMemoryDevice(): Boolean =
        !SdkCheck.isAtLeastSdk(Build.VERSION_CODES.M) || MemoryUtils.getTotalMemory() <= 3L * 1024 * 1024 * 1024
}
