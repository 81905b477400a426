package camera.proto;

import com.kwai.camerasdk.models.DataExtractTriggerMode;

/**
 * Implements f.g.g.da.d_2 for DataExtractTriggerMode and declares no members.
 */
public final  class DataExtractTriggerModeVerifier implements
    f.g.g.da.d_2<DataExtractTriggerMode> {}
