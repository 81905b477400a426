package camera.proto;

import com.kwai.camerasdk.models.ARFrameType;

/**
 * Declares no members of its own; typed to ARFrameType values.
 */
public final class ARFrameTypeVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<ARFrameType> {
}
