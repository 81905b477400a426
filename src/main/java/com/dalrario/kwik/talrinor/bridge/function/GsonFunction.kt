/*
 * Base class for web bridge calls whose JSON arguments map onto one type, PARAMS. invoke hands the
 * raw json and the reply details to a GsonCallbackTask on a background thread, and subclasses
 * answer through handle.
 */
package com.dalrario.kwik.talrinor.bridge.function

import f.j.d.ra.bridge.BridgeFunction
import f.j.d.ra.bridge.GsonCallbackTask
import app.util.HandlerUtils
import com.google.gson.Gson
import com.dalrario.kwik.talrinor.TalriNorActivity
import com.kwai.yoda.bridge.YodaException
import java.lang.reflect.ParameterizedType

abstract class GsonFunction<PARAMS> (activity: TalriNorActivity) : BridgeFunction(
    activity
) {

  abstract fun handle( callbackKey: String?, dataId: String?, params: PARAMS?,
      hostName: String?)

  /**
   * This works only when the class directly extends GsonFunction with a concrete class argument.
   * Null json returns null without calling Gson.
   */
  fun parseParams( json: String?): PARAMS? {
    if (json == null) {
      return null
    }
    // PARAMS is resolved from the concrete subclass's type argument
    val genericSuperclass = javaClass.genericSuperclass
    val type = (genericSuperclass as ParameterizedType).actualTypeArguments[0]
    @Suppress("UNCHECKED_CAST")
    val c = type as Class<PARAMS>
    return Gson().fromJson(json, c)
  }

  /**
   * It is final so every call goes through this scheduling. A failure while scheduling is answered
   * with the exception's own code, or with 125002 for any other throwable.
   */
  final override fun invoke(callbackKey: String?, dataId: String?, json: String?,
      hostName: String?) {
    try {
      HandlerUtils.runInBackground(GsonCallbackTask<PARAMS>( this,
          callbackKey, dataId, json, hostName))
    } catch (exception: YodaException) {
      sendResult(callbackKey, dataId, exception.resultCode, exception.message,
          hostName)
    } catch (throwable: Throwable) {
      sendResult(callbackKey, dataId, 125002, throwable.message,
          hostName)
    }

  }
}
