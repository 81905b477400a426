package camera.proto;

import com.kwai.camerasdk.models.DataExtractType;

/**
 * Implements f.g.g.da.d_2 for DataExtractType and declares no members.
 */
public final  class DataExtractTypeVerifier implements
    f.g.g.da.d_2<DataExtractType> {}
