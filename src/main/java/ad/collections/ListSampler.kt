/*
 * Returns list indices i where (i + offset - start) is divisible by step, e.g. size 5, offset 0,
 * start 1, step 2 gives 1 and 3.
 */
@file:JvmName("ListSampler")

package ad.collections

/**
 * 返回[list]中满足 (下标 + [offset] - [start]) 能被[step]整除的下标
 * */
fun filterEveryNth(list: List<*>, offset: Int, start: Int, step: Int): List<Int> {
  // A negative start or a non-positive step yields an empty list.
  if (start < 0 || step <= 0) return emptyList()
  return list.indices
      .filter { i -> (i + offset - start) % step == 0 }
      .toList()
}
