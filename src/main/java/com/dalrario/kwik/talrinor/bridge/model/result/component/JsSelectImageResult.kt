/*
 * Success result that carries a list of picked images under the JSON key "data". Each ImageData
 * holds a base64 body, width, height, file type and file path, and each of these is set through a
 * plain setter.
 */
package com.dalrario.kwik.talrinor.bridge.model.result.component

import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.talrinor.bridge.model.result.JsSuccessResult

class JsSelectImageResult : JsSuccessResult() {
    @SerializedName("data")
    @JvmField
    var mImageDatas: List<ImageData>? = null

    fun getImageDatas(): List<ImageData>? {
        return mImageDatas
    }

    fun setImageDatas(imageDatas: List<ImageData>?) {
        mImageDatas = imageDatas
    }

    /**
     * Nested rather than inner, so Gson can create it without an outer instance.
     */
    class ImageData {
        @SerializedName("base64")
        @JvmField
        var mBase64Image: String? = null
        @SerializedName("width")
        @JvmField
        var mWidth: Int = 0
        @SerializedName("height")
        @JvmField
        var mHeight: Int = 0
        @SerializedName("fileType")
        @JvmField
        var mFileType: String? = null
        @SerializedName("filePath")
        @JvmField
        var mFilePath: String? = null

        fun setBase64Image(base64Image: String?) {
            mBase64Image = base64Image
        }

        fun setWidth(width: Int) {
            mWidth = width
        }

        fun setFileType(fileType: String?) {
            mFileType = fileType
        }

        fun setHeight(height: Int) {
            mHeight = height
        }

        fun setFilePath(filePath: String?) {
            mFilePath = filePath
        }
    }
}
