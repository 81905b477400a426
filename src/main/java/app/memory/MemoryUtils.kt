package app.memory

import android.app.ActivityManager
import android.content.Context
import app.core.bridge.context.AppContext
import java.io.BufferedReader
import java.io.FileReader

/**
 * MemoryUtils 提供设备内存相关指标的统一读取入口。
 *
 * 核心行为：
 * 1.通过 [getAvailMemory] 读取当前可用内存（单位：字节）。
 * 2.通过 [getTotalMemory] 读取设备总内存（单位：字节），优先使用系统服务，结果不大于 0 时降级从 `/proc/meminfo` 解析。
 * 3.解析 `/proc/meminfo` 时采用逐行匹配，仅在命中 `MemTotal` 时提取数值并换算为字节返回。
 *
 * 使用注意：
 * - `/proc` 解析使用 Kotlin `use` 扩展，异常会向上抛出，调用侧需自行决定是否捕获并降级。
 */
object MemoryUtils {
    /**
     * 查询系统当前可用内存（字节）。
     */
    @JvmStatic
    fun getAvailMemory(): Long {
        val am = AppContext.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        return mi.availMem
    }

    /**
     * 获取设备物理内存总量（字节）。优先尝试系统 API，结果不大于 0 时降级读取 `/proc/meminfo`。
     */
    @JvmStatic
    fun getTotalMemory(): Long {
        // A result of 0 or below from the system service counts as unusable and triggers the /proc
        // fallback.
        val serviceTotalMem = getTotalMemoryFromService()
        return if (serviceTotalMem <= 0) {
            getTotalMemoryFromProc()
        } else {
            serviceTotalMem
        }
    }

    /**
     * 从 `ActivityManager.MemoryInfo` 读取总内存。
     */
    @JvmStatic
    fun getTotalMemoryFromService(): Long {
        val am = AppContext.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        return mi.totalMem
    }

    /**
     * 兜底解析 `/proc/meminfo`，返回匹配到的 `MemTotal` 值并转换为字节。
     * 未找到时返回 0，表示失败。
     */
    @JvmStatic
    fun getTotalMemoryFromProc(): Long {
        // Reader errors and a non-numeric MemTotal value propagate to the caller; only a missing
        // MemTotal line yields 0.
        FileReader("/proc/meminfo").use { fileReader ->
            BufferedReader(fileReader).use { bufferedReader ->
                for (line in bufferedReader.lineSequence()) {
                    // MemTotal line eg: MemTotal: 5918072 kB
                    if (line.contains("MemTotal")) {
                        // Splitting on whitespace gives ["MemTotal:", "5918072", "kB"], so index 1
                        // is the number.
                        val tmpArr = line.split("\\s+".toRegex())
                        if (tmpArr.size > 1) {
                            // The value is in kB; shifting left by 10 multiplies by 1024, e.g.
                            // 5918072 kB -> 6060105728 bytes.
                            return tmpArr[1].toLong() shl 10
                        }
                    }
                }
            }
        }
        return 0L
    }
}
