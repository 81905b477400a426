/*
 * Lets a web page pick photos through the module behind TalroLiaModuleBridge and turns a chosen
 * file path into image data. handle fills the picker parameters and starts it with a
 * SelectPhotoCallback. buildImageResult gathers a file's size, path, extension and Base64 content.
 * postResult passes a result to an EvaluateJsTask on the main thread.
 */
package com.dalrario.kwik.talrinor.bridge.function.component

import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import app.proxy.ProxyRegistry
import f.j.d.ra.bridge.handler.EvaluateJsTask
import f.j.d.ra.bridge.handler.SelectPhotoCallback
import com.core.app.yodaweb.bridge.model.params.component.SelectPhotoHandler
import app.util.file.FileNames
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import com.dalrario.kwik.talrinor.bridge.model.result.component.JsSelectImageResult
import device.util.MainThreads
import com.platform.web.util.StringConstants
import java.io.File
import java.io.IOException

class SelectPhotoFunction(activity: TalriNorActivity) : GsonFunction<SelectPhotoHandler>(activity) {

    override fun handle(
        callbackKey: String?,
        dataId: String?,
        params: SelectPhotoHandler?,
        hostName: String?
    ) {
        // Nothing starts, and no reply is sent, when params or its source is null.
        if (params != null && params.source != null) {
            val talroLiaIntentParams = TalroLiaIntentParams()
            talroLiaIntentParams.maxCount = params.maxCount
            // minCount is fixed at 1 and cropType at 7, whatever the page sends.
            talroLiaIntentParams.minCount = 1
            talroLiaIntentParams.scale = params.scale
            talroLiaIntentParams.offsetY = params.offsetY
            talroLiaIntentParams.cropType = 7
            // Unless free crop is asked for, offsetX holds the width-to-height ratio. For example,
            // width 16 and height 9 give about 1.78. The Float conversion avoids integer division,
            // and a height of 0 gives Infinity, or NaN when width is 0 too.
            if (!params.isFreeCrop) {
                talroLiaIntentParams.offsetX = (params.width.toFloat()) / params.height
            }
            val intent = ProxyRegistry.get(TalroLiaModuleBridge::class.java)
                .buildTalroLiaIntent(talroLiaIntentParams)
            activity.startActivityForCallback(
                intent,
                6,
                SelectPhotoCallback(this, params, hostName, callbackKey, dataId)
            )
        }

    }

    fun buildImageResult(filePath: String?): JsSelectImageResult.ImageData {
        val uri = Uri.parse(filePath)

        val path = uri.path

        // Only the bounds are decoded to read the image size
        val option = BitmapFactory.Options()
        option.inJustDecodeBounds = true
        // If the file can't be decoded, outWidth and outHeight are left at -1.
        BitmapFactory.decodeFile(path, option)
        val data = JsSelectImageResult.ImageData()
        data.setWidth(option.outWidth)
        data.setHeight(option.outHeight)
        data.setFilePath(path)

        data.setFileType(FileNames.getExtension(path))

        // A read failure leaves the Base64 field unset, but the other fields are still returned.
        try {
            data.setBase64Image(readBase64(path))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return data
    }

    @Throws(IOException::class)
    fun readBase64(path: String?): String {
        if (TextUtils.isEmpty(path)) {
            return StringConstants.EMPTY
        }
        val file = File(path)
        return Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
    }

    fun postResult(callbackKey: String?, result: Any?) {
        // Without a web view the result is dropped.
        if ((webView != null)) {
            MainThreads.runOnMainThread(
                EvaluateJsTask( this,
                    callbackKey, result
                )
            )
        }
    }

    companion object
}
