/*
 * Writes event parameters into the wrapped map; a repeated key keeps the last value.
 */
package ad.event.report

class EventParams(private val mutableMap: MutableMap<String, Any?>) {
  infix operator fun <T> String.invoke(value: T) {
    mutableMap[this] = value
  }

  fun put(key: String, value: Any?) {
    mutableMap[key] = value
  }
}
