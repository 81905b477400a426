package camera.proto;

import com.kwai.camerasdk.models.MemoryLogLevel;

/**
 * Declares no members of its own; typed to MemoryLogLevel values.
 */
public final class MemoryLogLevelVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<MemoryLogLevel> {
}
