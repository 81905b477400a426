/*
 * Shares content described by a web page. handle turns the ShareHandler into a LinkShareModel and
 * passes it, with a ShareCallback, to ShareFactory. reportShareResult packs a result code and a
 * platform key with the page's callbackId and dispatches them as a JSON "shareres" event on the
 * web view.
 */
package com.dalrario.kwik.talrinor.bridge.function.component

import android.text.TextUtils
import android.util.Log
import app.share2.PlatformIds
import app.share2.ShareFactory
import app.music.model.LinkShareModel
import f.j.d.ra.bridge.handler.ShareCallback
import com.core.app.yodaweb.bridge.model.params.component.ShareHandler
import com.core.app.yodaweb.bridge.model.result.ShareResult
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import app.bridge.event.WebViewEventCommunication
import com.hybrid.bridge.util.JsonSerializer2

class ShareFunction(activity: TalriNorActivity) : GsonFunction<ShareHandler>(activity) {

    override fun handle(
        callbackKey: String?,
        dataId: String?,
        params: ShareHandler?,
        hostName: String?
    ) {
        // This logs before the null check, so null params are logged as "null".
        Log.i("share", params.toString())
        if (params != null) {
            val callback = ShareCallback(
                this,
                callbackKey,
                dataId,
                hostName,
                params
            )
            // shareType "link" shares the page's link (LinkShare); any other value, null
            // included, goes to the item-or-more share.
            if (TextUtils.equals(params.shareType, "link")) {
                ShareFactory.shareItemToPlatform(activity, toShareModel(params), callback)
            } else {
                ShareFactory.shareItemOrMore(activity, toShareModel(params), callback)
            }
        }
    }

    fun reportShareResult(resultCode: Int, platformId: Int, params: ShareHandler?) {
        val result = ShareResult()
        // Null params leave callbackId null instead of failing.
        result.callbackId = params?.callbackId
        result.resultCode = resultCode
        // PlatformIds maps the numeric platformId to its key.
        result.platform = PlatformIds.getPlatformKey(platformId)
        WebViewEventCommunication.getInstance().dispatchEventListener(webView,
            "shareres", JsonSerializer2.toJson(result)
        )
    }

    /**
     * Null strings become empty and a null enabled flag becomes false, so these fields never hold
     * null. link fills both url and videoUrl, and extra is passed on as is, null included.
     */
    fun toShareModel(params: ShareHandler): LinkShareModel {
        return LinkShareModel().apply {
            enabled = params.isEnabled ?: false
            textPrefix = params.description.orEmpty()
            title = params.title.orEmpty()
            shareType = params.shareType.orEmpty()
            channel = params.channel.orEmpty()
            imageUrl = params.imageUrl.orEmpty()
            platform = params.platformKey.orEmpty()
            extra = params.extra
            url = params.link.orEmpty()
            videoUrl = params.link.orEmpty()
        }
    }

    companion object
}
