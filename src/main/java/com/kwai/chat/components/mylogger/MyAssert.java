package com.kwai.chat.components.mylogger;

/** Checks that hold whatever the build. */
public final class MyAssert {
  private MyAssert() {}

  public static void forceAssert(boolean condition, String message) {
    if (!condition) {
      throw new AssertionError(message);
    }
  }
}
