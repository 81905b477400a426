/*
 * Static helpers for the PeldaLia flow. Two loaders wrap a blocking Callable in an Observable
 * composed with RxLoadingTransformer for the given activity. One maps a loaded project to publish
 * metadata, one builds an editor project around a single image, and one fits the project's aspect
 * ratio into the screen for preview.
 */
package app.export.report

import android.text.TextUtils
import android.util.Pair
import app.common.EditorSdkInit
import app.core.bridge.context.AppContext
import app.activity.BaseActivity
import app.feed.model.ProjectMeta
import app.peldalia.presenter.model.PeldaLiaProject
import app.util.ScreenUtils
import com.dalrario.kwik.module.impl.move.PeldaLiaParams
import com.dalrario.kwik.util.rx.RxLoadingTransformer
import com.dalrario.util.DoubleTimeUnit
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.Observable
import org.json.JSONObject
import java.io.IOException

object PeldaLiaHelper {
    @JvmStatic
    fun loadPeldaLiaModel(activity: BaseActivity, params: PeldaLiaParams): Observable<PeldaLiaProject> {
        // fromCallable defers the work until subscription, and any exception thrown by
        // PeldaLiaProjectCallable arrives as onError.
        return Observable.fromCallable(PeldaLiaProjectCallable(params)).compose(RxLoadingTransformer(RxLoadingTransformer.LoadingConfig(activity)))
    }

    @JvmStatic
    fun toPublishParams(model: PeldaLiaProject): ProjectMeta {
        val publishParams = ProjectMeta()
        publishParams.mOriginWidth = EditorSdk2Utils.getComputedWidth(model.mEditorSdkProject)
        publishParams.mOriginHeight = EditorSdk2Utils.getComputedHeight(model.mEditorSdkProject)
        // The computed duration is in seconds as a double, so 10.0 becomes 10000 ms, truncated to
        // Long.
        publishParams.mOriginDuration = DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(model.mEditorSdkProject)).toLong()
        publishParams.mFromPage = "preview" + model.mPassThroughParams.mPublishSource
        val music = model.mPassThroughParams.mMusicInfo
        if (music != null && !TextUtils.isEmpty(music.mMeta)) {
            // Only non-empty meta is parsed, and invalid JSON makes JSONObject throw
            // JSONException, which is not caught here.
            publishParams.mOnlineMusicMeta = JSONObject(music.mMeta)
        }
        return publishParams
    }

    @JvmStatic
    fun loadDraftModel(draftId: String, activity: BaseActivity): Observable<PeldaLiaProject> {
        return Observable.fromCallable(DraftProjectCallable(draftId)).compose(RxLoadingTransformer(RxLoadingTransformer.LoadingConfig(activity)))
    }

    @JvmStatic
    @Throws(EditorSdk2InternalErrorException::class, IOException::class)
    fun buildEditorProject(peldaLiaProject: PeldaLiaProject): EditorSdk2.VideoEditorProject {
        // The SDK is initialized before any EditorSdk2Utils call opens an asset.
        EditorSdkInit.initialize()
        val project = EditorSdk2.VideoEditorProject()
        val imagePath = peldaLiaProject.mImagePath

        // The path list holds just the one image, so the track array has one slot. The asset is
        // read at 20 frames per second and clipped to 0–10 seconds.
        val durationSec = 10.0
        val paths = arrayListOf(imagePath)
        project.trackAssets = arrayOfNulls<EditorSdk2.TrackAsset>(paths.size)
        for ((i, path) in paths.withIndex()) {
            val options = EditorSdk2.InputFileOptions()
            options.frameRate = EditorSdk2Utils.createRational(20, 1)
            val asset = EditorSdk2Utils.openTrackAsset(path, null, options)
            asset.clippedRange = EditorSdk2Utils.createTimeRange(0.0, durationSec)

            project.trackAssets[i] = asset
            project.trackAssets[i].positioningMethod = 1
        }

        return project
    }

    @JvmStatic
    fun computePreviewSize(editorProject: EditorSdk2.VideoEditorProject, i: Int): Pair<Int, Int> {
        // ar is width over height, and the box height is the usable height minus i, less 0.5. Take
        // a 1080x1920 project (ar 0.5625), a screen 1080 wide, usable height 2000 and i 200. That
        // gives height 1799.5 and a box ratio of 0.600, which is larger than ar, so the preview
        // fills the height at (1012, 1799).
        val ar: Float = EditorSdk2Utils.getComputedWidth(editorProject).toFloat() / EditorSdk2Utils.getComputedHeight(editorProject).toFloat()
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        val height: Float = (ScreenUtils.getUsableHeight(AppContext.getCurrentActivity()) - i).toFloat() - 0.5f
        return if (ar < screenWidth.toFloat() / height) {
            Pair((ar * height).toInt(), (height).toInt())
        } else {
            Pair(screenWidth, (screenWidth.toFloat() / ar).toInt())
        }
    }
}
