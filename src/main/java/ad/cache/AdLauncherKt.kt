/*
 * Starts coroutines in AdCoroutineContextProvider's scope so callers need not name it.
 */
package ad.cache

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal fun launch(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  block: suspend CoroutineScope.() -> Unit,
) {
  // The given context is added onto the scope's, so its elements override the scope's dispatcher
  // or handler.
  AdCoroutineContextProvider.launch(context, start, block)
}
