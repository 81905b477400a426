/*
 * Reads manifest meta-data for whichever context is passed in. Nothing is cached, so each call
 * repeats the package lookup and rebuilds the metaData bundle.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * AppMetadata 从 `AndroidManifest` 的 `<meta-data>` 读取值。
 *
 * 核心行为：
 * - [readMetaInt]/[readMetaString] 通过 PackageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
 *   获取 applicationInfo，再从 applicationInfo.metaData（`Bundle`）中按键读取；
 * - 找不到当前包名时抛出 `PackageManager.NameNotFoundException`。
 */
object AppMetadata {
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun readMetaInt(context: Context, key: String): Int {
        // Bundle.getInt returns 0 when the key is absent or holds a non-int value, so a missing
        // entry looks the same as a stored 0.
        return context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData.getInt(key)
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun readMetaString(context: Context, key: String): String? {
        // Bundle.getString returns null when the key is absent or holds a non-string value.
        return context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData.getString(key)
    }
}
