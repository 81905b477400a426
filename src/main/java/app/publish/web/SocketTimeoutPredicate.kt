/*
 * Retry filter that matches an error only when its cause is a SocketTimeoutException; the outer
 * throwable's own type is not checked.
 */
package app.publish.web

import io.reactivex.functions.Predicate
import java.net.SocketTimeoutException

object SocketTimeoutPredicate : Predicate<Throwable> {
    override fun test(throwable: Throwable): Boolean {
        return throwable.cause is SocketTimeoutException
    }
}
