/*
 * Creates an insertion-ordered mutable map from keys to value lists.
 */
@file:JvmName("MapFactory")

package ad.collections

import java.util.LinkedHashMap

fun <K, V> create(): MutableMap<K, List<V>> = LinkedHashMap()
