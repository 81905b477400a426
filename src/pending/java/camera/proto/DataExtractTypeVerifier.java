package camera.proto;

import com.kwai.camerasdk.models.DataExtractType;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for DataExtractType and declares no members.
 */
public final  class DataExtractTypeVerifier implements
    com.google.protobuf.Internal.EnumLiteMap<DataExtractType> {}
