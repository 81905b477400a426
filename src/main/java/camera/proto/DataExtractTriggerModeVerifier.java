/*
 * Turns a raw enum number from the wire into a DataExtractTriggerMode by handing it to forNumber,
 * which alone decides the mapping.
 */
package camera.proto;

import com.kwai.camerasdk.models.DataExtractTriggerMode;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for DataExtractTriggerMode.
 */
public final  class DataExtractTriggerModeVerifier implements
    com.google.protobuf.Internal.EnumLiteMap<DataExtractTriggerMode> {
  @Override
  public DataExtractTriggerMode findValueByNumber(int number) {
    return DataExtractTriggerMode.forNumber(number);
  }
}
