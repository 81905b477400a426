/*
 * Publishes a file that a web page points to. startPublishFlow checks the network, openEditor goes
 * through PermissionHelper, and downloadAndPublish downloads the file under a loading dialog whose
 * PublishDownloadListener picks a branch. Depending on the branch, the file is submitted as an
 * upload task through publishFile (after login if needed), opened on the publish screen, or sent
 * to the image or video editor through Rx chains. Those chains work on the async scheduler and
 * deliver on the main one. Publishing needs autoPublish to be exactly true, while edit and post
 * need it to be exactly false.
 */
package app.publish.web

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.bridge.StorageDirs
import app.common.PermissionHelper
import app.common.ResourceUtils
import app.feed.model.ProjectMeta
import app.net.api.JsonUtils
import app.network2.SchedulerPools
import app.proxy.ProxyRegistry
import app.publish.meta.PassThroughFactory
import app.publish.meta.PublishMetaFactory
import com.core.app.yodaweb.bridge.model.params.component.JsPublishParams
import app.publish.pipeline.PublishManager
import app.publish.pipeline.PublishTask2
import app.sheet.LoadingDialog
import app.upload.media.UploadParams
import app.util.CancelToken
import app.util.HandlerUtils
import app.util.MediaMetadata
import app.util.MediaPatterns
import netinfo.NetworkUtils2
import app.util.file.FileNames
import com.dalrario.kwik.model.Me
import com.dalrario.kwik.module.impl.edit.EditModuleBridge
import com.dalrario.kwik.module.impl.login.LoginModuleBridge
import com.dalrario.kwik.module.impl.publish.PublishIntentParams
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.util.rx.RxLoadingTransformer
import com.dalrario.kwik.talrinor.R
import app.data.model.Nothing
import download.manager.DownloadManager
import download.manager.DownloadTask
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException

object PublishWebHelper {

    /**
     * Comparing with true makes a null autoPublish count as disabled.
     */
    fun isPublishEnabled(params: JsPublishParams): Boolean = params.autoPublish == true

    /**
     * A null action counts as edit, but only when autoPublish is explicitly false.
     */
    fun isEditAction(params: JsPublishParams): Boolean = (params.autoPublish == false &&
            (params.action == null || TextUtils.equals(params.action, "edit")))

    fun isPostAction(params: JsPublishParams): Boolean = (params.autoPublish == false &&
            TextUtils.equals(params.action, "post"))

    /**
     * TextUtils.equals accepts null, so a null mediaType is neither image nor video and falls
     * through to the post or failure branches.
     */
    fun isImageType(params: JsPublishParams): Boolean = TextUtils.equals(params.mediaType, "image")

    fun isVideoType(params: JsPublishParams): Boolean = TextUtils.equals(params.mediaType, "video")

    /**
     * Using find() lets the video pattern match anywhere in the path, not only the whole path.
     */
    fun isVideoFile(file: File): Boolean {
        return MediaPatterns.getVideoPattern().matcher(file.path).find()
    }

    /**
     * Builds upload parameters from the measured media size and submits a publish task with stage
     * 1 directly, without opening any screen.
     */
    fun publishFile(filePath: String, coverPath: String, type: Int) {
        val size = MediaMetadata.getMediaSize(filePath)
        val projectMeta = ProjectMeta().apply {
            mOriginWidth = size.width
            mOriginHeight = size.height
            // Every web publish fixes the duration at 0 and tags the origin page as "previewweb".
            mDuration = 0
            mFromPage = "previewweb"
        }
        val uploadParams = UploadParams().apply {
            mUploaderType = type
            mFilePath = filePath
            // An empty cover path falls back to the media file, which is what happens for images
            // published through publishOrLogin's default cover.
            mCoverFilePath = if (TextUtils.isEmpty(coverPath)) filePath else coverPath
            mVideoContext = projectMeta
        }
        // The task id is "YodaPublish" followed by System.currentTimeMillis().
        val task = PublishTask2("YodaPublish" + System.currentTimeMillis(), null, uploadParams)
        task.stage = 1
        PublishManager.getInstance().submit(task)
        // After the submit, an empty Nothing event goes to the default EventBus for any
        // subscribers.
        EventBus.getDefault().post(Nothing())
    }

    /**
     * The cover defaults to empty, which publishFile then replaces with the media path.
     */
    fun publishOrLogin(activity: FragmentActivity, path: String, type: Int, cover: String = "") {
        val me = Me.getInstance()
        if (!me.isLoggedIn) {
            // When no user is logged in, login is requested and the publish is deferred to
            // PublishLoginCallback, which carries the cover in its mSource.
            ProxyRegistry.get(LoginModuleBridge::class.java).login(activity,
                    40,
                    ResourceUtils.getFormattedString(R.string.post_to_login),
                    PublishLoginCallback(path, cover, type))
        } else {
            publishFile(path, cover, type)
        }
    }

    @Throws(IOException::class)
    fun publishVideo(path: String, activity: FragmentActivity) {
        val params = PublishIntentParams(File(path))
        // sourceType is 1 when the video pattern finds a match in the path and 3 for any other
        // path.
        params.sourceType = if (isVideoFile(File(path))) 1 else 3
        // extraText carries the publish meta for this path and the "web" source, serialized to
        // JSON with Gson.
        params.extraText = JsonUtils.GSON.toJson(PublishMetaFactory.buildPublishMeta(path, "web"))
        params.passThroughParams = PassThroughFactory.buildPassThroughParams(path, "web")
        activity.startActivity(ProxyRegistry.get(PublishModuleBridge::class.java).buildPublishIntent(params))
    }

    @SuppressLint("CheckResult")
    fun publishImages(path: String, activity: FragmentActivity) {
        // Builds a one-element array; the loop only fills that single slot with path.
        val paths = Array(1) { "" }
        for (i in paths.indices) {
            paths[i] = path
        }
        // The array is emitted on the async scheduler, delivered on the main scheduler and wrapped
        // by the loading transformer, and then PickImageConsumer opens the editor.
        Observable.just(paths)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .compose(RxLoadingTransformer<Array<String>>())
                .subscribe(PickImageConsumer(activity))
    }

    fun openVideoEditor(path: String, activity: FragmentActivity) {
        val params = PassThroughParams()
        params.mPublishSource = "web"
        params.mMediaType = "video"
        // The same token goes to the dialog's cancel listener and to the intent builder, so
        // cancelling the loading dialog signals the builder.
        val cancelable = CancelToken()
        val config = RxLoadingTransformer.LoadingConfig()
        config.setCancelListener(CancelTaskListener(cancelable))
        // On success the built intent is started from the activity; errors are only printed.
        ProxyRegistry.get(EditModuleBridge::class.java).buildVideoEditIntentObservable(activity, path, params, cancelable)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .compose(RxLoadingTransformer(config))
                .subscribe(StartActivityConsumer(activity), PrintErrorConsumer)
    }

    fun openEditor(params: JsPublishParams, activity: FragmentActivity) {
        PermissionHelper.requestPermission(activity, PublishPageRunnable(params, activity))
    }

    fun startPublishFlow(jsPublishParams: JsPublishParams, activity: FragmentActivity) {
        // With no network, an error toast is shown and nothing is requested or downloaded.
        if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtil.error(R.string.network_failed_tip)
            return
        }
        openEditor(jsPublishParams, activity)
    }

    fun downloadAndPublish(params: JsPublishParams?, activity: FragmentActivity?) {
        // Null params or a null filePath returns quietly, with no dialog and no toast.
        if (params == null || params.filePath == null) {
            return
        }
        val dialog = LoadingDialog()
        dialog.setMessageResId(R.string.loading)

        // With a null activity, the dialog is built but never shown and nothing is downloaded.
        if (activity != null) {
            HandlerUtils.runOnMainThread(ShowLoadingRunnable(dialog, activity, params))
            val url = params.filePath
            // The local name is the URL's hashCode plus its extension, so the same URL always maps
            // to the same file. For example, hashCode 12345 with extension mp4 gives 12345.mp4 in
            // the files directory.
            val extension = "." + FileNames.getExtension(url)
            val file = File(StorageDirs.getFilesDir(), url!!.hashCode().toString() + extension)
            val builder = DownloadTask.Builder(url)
            builder.setDirectory(file.parent)
            builder.setFileName(file.name)
            builder.setPriority(3)
            // addTask returns the id that CancelDownloadListener needs, so the cancel listener can
            // only be attached after the task is added.
            val taskId = DownloadManager.getInstance().addTask(
                    builder, PublishDownloadListener(dialog, activity, params))
            dialog.setOnCancelListener(CancelDownloadListener(taskId))
        }
    }
}
