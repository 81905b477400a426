/*
 * No level has a number here; the only constant is UNRECOGNIZED, which holds -1.
 */
package com.kwai.camerasdk.models;

import camera.proto.MemoryLogLevelVerifier;
import com.google.protobuf.Internal;

/**
 * Level of the camera engine's in-memory log.
 */
public enum MemoryLogLevel implements Internal.EnumLite {
  UNRECOGNIZED(-1),
  ;

  /**
   * Throws for UNRECOGNIZED, which is every instance of this enum.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * The switch has only a default branch, so any number gives null.
   */
  public static MemoryLogLevel forNumber(int value) {
    switch (value) {
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<MemoryLogLevel> internalGetValueMap() {
    return internalValueMap;
  }

  public static final Internal.EnumLiteMap<MemoryLogLevel> internalValueMap = new MemoryLogLevelVerifier();

  public final int value;

  MemoryLogLevel(int value) {
    this.value = value;
  }
}
