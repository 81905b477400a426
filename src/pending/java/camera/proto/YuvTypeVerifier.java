package camera.proto;

import com.kwai.camerasdk.models.YUVType;

/**
 * Declares no members of its own; typed to the YUVType enum.
 */
public final class YuvTypeVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<YUVType> {
}
