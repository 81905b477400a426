/*
 * Hands out reusable StringBuilderObject instances under one lock and creates a new one when none
 * is free.
 */
package com.kwai.chat.components.mylogger;

import java.util.ArrayDeque;

/** Reuses up to maxSize string builders, emptied on return. */
public final class StringBuilderObjectPool {
  private final int maxSize;
  private final ArrayDeque<StringBuilderObject> free = new ArrayDeque<>();

  public StringBuilderObjectPool(int maxSize) {
    this.maxSize = maxSize;
  }

  public synchronized StringBuilderObject obtain(int capacity) {
    // Push and poll both work at the deque's head, so the most recently recycled builder comes
    // back first.
    StringBuilderObject object = free.poll();
    if (object == null) {
      return new StringBuilderObject(capacity);
    }
    // ensureCapacity only grows, so a builder already larger than asked keeps its size.
    object.getStringBuilder().ensureCapacity(capacity);
    return object;
  }

  public synchronized void recycle(StringBuilderObject object) {
    if (object != null && free.size() < maxSize) {
      object.getStringBuilder().setLength(0);
      free.push(object);
    }
  }
}
