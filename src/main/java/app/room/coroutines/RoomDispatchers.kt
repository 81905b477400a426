package app.room.coroutines

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

internal fun RoomDatabase.getQueryDispatcher(): CoroutineDispatcher = queryExecutor.asCoroutineDispatcher()

internal fun RoomDatabase.getTransactionDispatcher(): CoroutineDispatcher = transactionExecutor.asCoroutineDispatcher()
