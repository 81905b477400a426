/*
 * Counts a response as a logical success only when it parsed, its status is below 400 and errCode
 * is 100200; a 200 reply with errCode 0 fails.
 */
package com.kwai.xyz.push.core.network

import android.net.Uri
import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize
import com.kwai.xyz.push.core.network.response.GalroRenResponse

internal class PushNetLogicRecognize<T : GalroRenResponse<*>> : ILogicRecognize<T> {
    override fun recognize(requestUri: Uri, response: T?, statusCode: Int): Boolean {
        return null != response && statusCode < 400 && response.errCode == 100200
    }
}
