/*
 * Supplies a shared scope whose coroutines run on Dispatchers.Default and send uncaught exceptions
 * to CoroutineErrorHandler.
 */
package ad.cache

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object AdCoroutineContextProvider : CoroutineScope {
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Default + CoroutineErrorHandler(CoroutineExceptionHandler)
}
