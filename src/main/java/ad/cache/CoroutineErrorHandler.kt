/*
 * Coroutine exception handler that prints the stack traces of uncaught exceptions. It is built
 * with CoroutineExceptionHandler's key, so a context uses it as its handler.
 */
package ad.cache

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    exception.printStackTrace()
  }
}
