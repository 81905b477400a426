package camera.proto;

import com.kwai.camerasdk.models.RecordMode;

/**
 * Typed against RecordMode. It declares no members of its own.
 */
public final class RecordModeVerifier implements com.google.protobuf.Internal.EnumLiteMap<RecordMode> {
}
