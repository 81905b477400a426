/*
 * Carries the three test outcomes as protobuf numbers 0 to 2, with UNRECOGNIZED at -1 for anything
 * else, and converts in both directions.
 */
package com.kwai.camerasdk.models;

import camera.proto.GlSyncTestResultVerifier;
import com.google.protobuf.Internal;

/**
 * Outcome of the GL sync test on this device.
 */
public enum GLSyncTestResult implements Internal.EnumLite {
  kGLSyncNotTested(0),
  kGLSyncTestPassed(1),
  kGLSyncTestFailed(2),
  UNRECOGNIZED(-1),
  ;

  /**
   * Throws IllegalArgumentException for UNRECOGNIZED.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * 1 gives kGLSyncTestPassed, while 3 or -1 give null.
   */
  public static GLSyncTestResult forNumber(int value) {
    switch (value) {
      case 0: return kGLSyncNotTested;
      case 1: return kGLSyncTestPassed;
      case 2: return kGLSyncTestFailed;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<GLSyncTestResult> internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * The lookup map shared by all callers of internalGetValueMap.
   */
  public static final Internal.EnumLiteMap<GLSyncTestResult> internalValueMap = new GlSyncTestResultVerifier();

  public final int value;

  GLSyncTestResult(int value) {
    this.value = value;
  }
}
