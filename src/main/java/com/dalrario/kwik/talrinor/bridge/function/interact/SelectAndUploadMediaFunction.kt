/*
 * Lets a web page pick media from the album and upload it. handle opens the picker intent with a
 * MediaPickCallback that holds this function and the request. uploadMedia checks a file's size
 * against the request limit, shows a progress dialog and subscribes to the upload. The dialog and
 * the request's module name, function name and raw params go to the progress, success and error
 * consumers.
 */
package com.dalrario.kwik.talrinor.bridge.function.interact

import android.annotation.SuppressLint
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge
import com.dalrario.kwik.talrinor.R
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import app.proxy.ProxyRegistry
import app.common.ResourceUtils
import common.app.main.web.bridge.handler.media.MediaPickCallback
import common.app.main.web.bridge.handler.media.UploadErrorConsumer
import common.app.main.web.bridge.handler.media.UploadProgressListener
import common.app.main.web.bridge.handler.media.UploadSuccessConsumer
import common.app.main.web.bridge.model.params.media.PreviewRetryCanceller
import app.publish.web.UploadHelper
import app.sheet.LoadingDialog
import java.io.File

class SelectAndUploadMediaFunction(activity: TalriNorActivity) : GsonFunction<PreviewRetryCanceller>(activity) {

    companion object

    /**
     * Shows the dialog at once under the tag "runner", with progress 0 of 100 and no user cancel,
     * and the caller passes the shown instance on.
     */
    fun createRunner(): LoadingDialog {
        val runner = LoadingDialog()
        runner.setProgressAndMax(0, 100)
        runner.setUserCancelable(false)
        runner.show(activity.supportFragmentManager, "runner")
        return runner
    }

    override fun handle(moduleName: String?, functionName: String?, params: PreviewRetryCanceller?, rawParams: String?) {
        // A request without params gets no reply.
        if (params == null) {
            return
        }
        when {
            // 相册
            params.sources.contains("album") -> {
                val intentParams = TalroLiaIntentParams()
                intentParams.cropType = 5
                val intent = ProxyRegistry.get(TalroLiaModuleBridge::class.java).buildTalroLiaIntent(intentParams)
                activity.startActivityForCallback(intent, 6,
                    MediaPickCallback(params, this, previewRetryCanceller = params, moduleName = moduleName, functionName = functionName, rawParams = rawParams)
                )
            }
            // 相机
            params.sources.contains("camera") -> {
            }
        }
    }

    @SuppressLint("CheckResult")
    fun uploadMedia(path: String, moduleName: String?, functionName: String?, previewRetryCanceller: PreviewRetryCanceller, rawParams: String?) {
        // 如果文件大于上限，提示文件过大，并不去上传了
        val videoFile = File(path)
        // For example, a maxSize of 52428800 shows "50" in the message. Integer division drops
        // fractions, so 10485759 shows "9". A file exactly maxSize long still uploads.
        if (previewRetryCanceller.maxSize < videoFile.length()) {
            sendResult(moduleName, functionName, 999003, ResourceUtils.getFormattedString(R.string.video_size_xx_limit, (previewRetryCanceller.maxSize / 1024 / 1024).toString()), rawParams)
            return
        }
        // 上传文件
        val runner = createRunner()
        UploadHelper.uploadFile(previewRetryCanceller.uploadUrl, path, UploadProgressListener(runner))
                .subscribe(
                        UploadSuccessConsumer(this, runner, moduleName, functionName, rawParams),
                        UploadErrorConsumer(this, runner, moduleName, functionName, rawParams)
                )
    }
}
