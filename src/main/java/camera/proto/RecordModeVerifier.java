/*
 * Resolves RecordMode wire numbers for the protobuf runtime by handing each number to
 * RecordMode.forNumber.
 */
package camera.proto;

import com.kwai.camerasdk.models.RecordMode;

/**
 * Maps wire numbers to RecordMode values.
 */
public final class RecordModeVerifier implements com.google.protobuf.Internal.EnumLiteMap<RecordMode> {
  @Override
  public RecordMode findValueByNumber(int number) {
    return RecordMode.forNumber(number);
  }
}
