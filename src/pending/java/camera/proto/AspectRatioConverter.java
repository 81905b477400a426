package camera.proto;

import com.kwai.camerasdk.models.AspectRatio;

/**
 * Has an empty body, so it only ties the d_2 type to AspectRatio.
 */
public final class AspectRatioConverter implements f.g.g.da.d_2<AspectRatio> {
}
