package camera.proto;

import com.kwai.camerasdk.models.CameraStreamType;

/**
 * Typed on CameraStreamType; the class body declares no members of its own.
 */
public final class CameraStreamTypeVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<CameraStreamType> {
}
