package app.room.coroutines

import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class CoroutinesRoom {

    companion object {

        /**
         * 执行数据库操作
         */
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            // When both db.isOpen() and db.inTransaction() are true, the callable runs directly on the caller
            // without a dispatcher switch.
            if (db.isOpen() && db.inTransaction()) {
                return callable.call()
            }
            // A dispatcher already set in the context's TransactionElement takes priority over the
            // database's transaction or query dispatcher.
            val context = coroutineContext
            // 获取协程环境中的transactionDispatcher
            val dispatcher = context[TransactionElement.Key]?.transactionDispatcher ?:
            // 如果是事务的话 获取transactionDispatcher
            if (inTransaction) db.getTransactionDispatcher()
            // 如果不是事务 获取queryDispatcher
            else db.getQueryDispatcher()

            return withContext(dispatcher) {
                callable.call()
            }
        }
    }
}
