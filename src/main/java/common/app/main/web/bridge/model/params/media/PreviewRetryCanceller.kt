package common.app.main.web.bridge.model.params.media

import com.google.gson.annotations.SerializedName

/**
 * Params of selectAndUploadMedia: where to pick from, the largest file in bytes and the upload url.
 */
class PreviewRetryCanceller {
    @SerializedName("sourceType")
    var sources: List<String> = emptyList()

    @SerializedName("maxFileSize")
    var maxSize: Long = 0

    @SerializedName("uploadUrl")
    var uploadUrl: String? = null
}
