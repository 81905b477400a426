package camera.proto;

import com.kwai.camerasdk.models.CameraApiVersion;

/**
 * Has an empty body, so it only ties the d_2 type to CameraApiVersion.
 */
public final class CameraApiVersionConverter implements com.google.protobuf.Internal.EnumLiteMap<CameraApiVersion> {
}
