/*
 * Coroutine context element carrying the dispatcher of the current transaction; when present,
 * CoroutinesRoom.execute uses it instead of the database's own dispatchers.
 */
package app.room.coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal class TransactionElement : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key

    // 当前事务所使用的调度器
    internal var transactionDispatcher: ContinuationInterceptor? = null
}
