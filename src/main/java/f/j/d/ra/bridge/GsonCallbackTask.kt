/*
 * Runnable that defers a GsonFunction call. run converts data to PARAMS with parseParams, then
 * calls handle with the captured callbackId, methodName and errorMessage.
 */
package f.j.d.ra.bridge

import com.dalrario.kwik.talrinor.bridge.function.GsonFunction

class GsonCallbackTask<PARAMS>(
    val function: GsonFunction<PARAMS>,
    val callbackId: String?,
    val methodName: String?,
    val data: String?,
    val errorMessage: String?
) : Runnable {
    override fun run() {
        function.handle(callbackId, methodName, function.parseParams(data), errorMessage)
    }
}
