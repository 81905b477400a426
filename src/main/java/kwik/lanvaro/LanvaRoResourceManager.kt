/*
 * Keeps an unpacked copy of the bundled avee.zip asset under the lanvaro storage directory in step
 * with the bundled avee.md5 asset. upgrade() reads the asset checksum and compares it with the md5
 * file stored beside the unpacked folder. When they differ or either is missing, it wipes the
 * folder, copies the zip to a temp file, unzips it, and only then writes the new checksum.
 * clearMd5File() removes the stored checksum so the next upgrade() call unpacks again.
 */
package kwik.lanvaro

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import app.activity.pagestats.ErrorReporter
import app.bridge.StorageDirs
import app.core.bridge.context.AppContext
import app.util.FileCopyUtils
import app.util.file.FileUtils2
import app.util.io.IoUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets

object LanvaRoResourceManager {
    /**
     * Set while upgrade() runs; a call made in the meantime returns at once without doing any
     * work.
     */
    @JvmField
    var upgrade = false

    @JvmStatic
    val aveeDir: File
        get() = File(StorageDirs.lanvaRoDir, "avee")

    @JvmStatic
    val md5File: File
        get() = File(aveeDir, "avee.md5")

    @SuppressLint("CheckResult")
    @JvmStatic
    fun upgrade() {
        if (upgrade) {
            return
        }
        try {
            upgrade = true
            val targetDir = aveeDir
            val md5File = md5File
            val md5 = IoUtils.readToString(
                AppContext.getAppContext().assets.open("avee.md5"),
                StandardCharsets.US_ASCII.name()
            )
            // Any one of three conditions triggers a full re-unpack: the folder is missing, the
            // checksum file is missing, or the stored text differs from the asset text.
            if (!targetDir.exists() || !md5File.exists() || !TextUtils.equals(
                    FileUtils2.readFileToString(
                        md5File
                    ), md5
                )
            ) {
                Log.i("LanvaRoResourceManager", "upgrade to $md5")
                FileUtils2.delete(targetDir)
                val temp = File(targetDir.parentFile, "temp_" + targetDir.name)

                // copy the zip asset into a temporary file.
                val sourceStream: InputStream = AppContext.getAppContext().assets.open("avee.zip")
                val destStream: OutputStream = FileOutputStream(temp)
                IoUtils.copy(sourceStream, destStream)

                // copy from the temporary file to the target folder.
                FileCopyUtils.unzip(temp, targetDir)

                // clean up, delete the temporary file.
                FileUtils2.delete(temp)
                // Written last, so if the delete, copy or unzip throws, the stored checksum stays
                // stale and the next call unpacks again.
                FileUtils2.writeStringToFile(md5File, md5)
            } else {
                Log.i("LanvaRoResourceManager", "up to date $md5")
            }
        } catch (er: Throwable) {
            // Errors are reported, not rethrown, and the finally block clears the flag so a later
            // call can retry.
            ErrorReporter.reportError(er)
        } finally {
            upgrade = false
        }
    }

    @JvmStatic
    fun clearMd5File() {
        md5File.delete()
    }
}
