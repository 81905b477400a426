package camera.proto;

import com.kwai.camerasdk.models.YUVType;

/**
 * Declares no members of its own; typed to the YUVType enum.
 */
public final class YuvTypeVerifier implements
        f.g.g.da.d_2<YUVType> {
}
