/*
 * Resolves a wire number to a GLSyncTestResult constant by passing it to forNumber and returning
 * whatever that lookup gives.
 */
package camera.proto;

import com.kwai.camerasdk.models.GLSyncTestResult;

/**
 * Maps wire numbers to GLSyncTestResult values.
 */
public final class GlSyncTestResultVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<GLSyncTestResult> {
  @Override
  public GLSyncTestResult findValueByNumber(int number) {
    return GLSyncTestResult.forNumber(number);
  }
}
