/*
 * Wraps an already-known value as a Deferred, forwarding all Deferred behaviour to a delegate,
 * which by default is already completed with that value.
 */
package ad.collections

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CompletedDeferred<T>(val value: T, private val delegate: Deferred<T>) : Deferred<T> by delegate {
  constructor(value: T) : this(value, CompletableDeferred(value))

  /**
   * Equality and hash code look only at value and ignore the delegate.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    other as CompletedDeferred<*>
    return value == other.value
  }

  override fun hashCode(): Int {
    return value?.hashCode() ?: 0
  }
}
