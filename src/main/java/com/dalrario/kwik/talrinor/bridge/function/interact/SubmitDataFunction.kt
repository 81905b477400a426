/*
 * When the page submits data of type "captcha", the web activity ends with RESULT_OK and the
 * captcha token.
 */
package com.dalrario.kwik.talrinor.bridge.function.interact

import android.app.Activity
import android.content.Intent
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.dalrario.kwik.talrinor.bridge.function.GsonFunction
import app.publish.info.PublishInfo

/**
 * 用户输入数据后点击确定
 *  目前提交的数据类型只有：captcha
 */
class SubmitDataFunction(activity: TalriNorActivity) : GsonFunction<PublishInfo>(activity) {

    override fun handle(moduleName: String?, functionName: String?, params: PublishInfo?, rawParams: String?) {
        // Any other type, or null params, is ignored and the activity stays open. A missing token
        // still finishes the activity, with a null extra.
        if (params != null && "captcha" == params.mType) {
            val intent = Intent()
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, params.mData?.mToken)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
