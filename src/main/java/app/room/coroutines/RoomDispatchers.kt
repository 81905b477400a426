package app.room.coroutines

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Dispatchers over the database's own executors: transactions on its transaction executor, plain
 * queries on its query executor.
 */
internal fun RoomDatabase.getTransactionDispatcher(): CoroutineDispatcher =
    transactionExecutor.asCoroutineDispatcher()

internal fun RoomDatabase.getQueryDispatcher(): CoroutineDispatcher =
    queryExecutor.asCoroutineDispatcher()
