/*
 * Resolves a wire number to a MemoryLogLevel constant by passing it to forNumber and returning
 * whatever that lookup gives.
 */
package camera.proto;

import com.kwai.camerasdk.models.MemoryLogLevel;

/**
 * Maps wire numbers to MemoryLogLevel values.
 */
public final class MemoryLogLevelVerifier implements
        com.google.protobuf.Internal.EnumLiteMap<MemoryLogLevel> {
  @Override
  public MemoryLogLevel findValueByNumber(int number) {
    return MemoryLogLevel.forNumber(number);
  }
}
