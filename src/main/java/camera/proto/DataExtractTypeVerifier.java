/*
 * Converts a wire integer into a DataExtractType constant by delegating straight to that enum's
 * forNumber lookup.
 */
package camera.proto;

import com.kwai.camerasdk.models.DataExtractType;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for DataExtractType.
 */
public final  class DataExtractTypeVerifier implements
    com.google.protobuf.Internal.EnumLiteMap<DataExtractType> {
  @Override
  public DataExtractType findValueByNumber(int number) {
    return DataExtractType.forNumber(number);
  }
}
