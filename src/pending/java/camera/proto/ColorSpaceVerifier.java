package camera.proto;

import com.kwai.camerasdk.models.ColorSpace;

/**
 * Typed against ColorSpace. It declares no members of its own.
 */
public final class ColorSpaceVerifier implements com.google.protobuf.Internal.EnumLiteMap<ColorSpace> {
}
