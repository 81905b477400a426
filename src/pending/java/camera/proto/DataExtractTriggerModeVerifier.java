package camera.proto;

import com.kwai.camerasdk.models.DataExtractTriggerMode;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for DataExtractTriggerMode and declares no members.
 */
public final  class DataExtractTriggerModeVerifier implements
    com.google.protobuf.Internal.EnumLiteMap<DataExtractTriggerMode> {}
