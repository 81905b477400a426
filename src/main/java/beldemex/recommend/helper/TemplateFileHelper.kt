package beldemex.recommend.helper

import android.util.Log
import app.bridge.StorageDirs
import com.dalrario.kwik.module.impl.mv.model.MVTemplate
import download.manager.ConcurrentUtils
import java.io.File

/**
 * Local copies of a template's files in the MV folder: its cover image and its resources.
 */
object TemplateFileHelper {

    /**
     * The template's cover as a local file, fetched first when it is not there yet. Call off the
     * main thread.
     */
    fun resolveFile(template: MVTemplate): File {
        val file = File(StorageDirs.getMvDir(), template.mId + "_cover")
        if (!file.exists()) {
            ConcurrentUtils.download(template.mCoverUrl, file).blockingLast()
        }
        return file
    }

    /**
     * Fetches the template's resources ahead of use, so making a video from it starts at once.
     */
    fun prepareTemplate(template: MVTemplate) {
        if (template.mResources.isNullOrEmpty()) return
        val file = File(StorageDirs.getMvDir(), template.mId + ".zip")
        if (file.exists()) return
        try {
            ConcurrentUtils.download(template.mResources, file).blockingLast()
        } catch (e: RuntimeException) {
            Log.w("TemplateFileHelper", "template " + template.mId + " not fetched", e)
        }
    }
}
