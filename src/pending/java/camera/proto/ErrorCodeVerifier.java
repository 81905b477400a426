package camera.proto;

import com.kwai.camerasdk.models.ErrorCode;

/**
 * Implements f.g.g.da.d_2 for ErrorCode and declares no members.
 */
public final  class ErrorCodeVerifier implements
    f.g.g.da.d_2<ErrorCode> {}
