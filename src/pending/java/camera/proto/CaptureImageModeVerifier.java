package camera.proto;

import com.kwai.camerasdk.models.CaptureImageMode;

/**
 * Typed on CaptureImageMode; the class body declares no members of its own.
 */
public final class CaptureImageModeVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<CaptureImageMode> {
}
