package camera.proto;

import com.kwai.camerasdk.models.GLSyncTestResult;

/**
 * Declares no members of its own; typed to GLSyncTestResult values.
 */
public final class GlSyncTestResultVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<GLSyncTestResult> {
}
