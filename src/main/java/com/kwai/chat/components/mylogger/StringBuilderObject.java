/*
 * Wraps one StringBuilder, sized at construction, which StringBuilderObjectPool hands out and
 * takes back.
 */
package com.kwai.chat.components.mylogger;

/** A pooled string builder. */
public final class StringBuilderObject {
  private final StringBuilder builder;

  public StringBuilderObject(int capacity) {
    builder = new StringBuilder(capacity);
  }

  public StringBuilder getStringBuilder() {
    return builder;
  }
}
