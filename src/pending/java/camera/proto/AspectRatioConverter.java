package camera.proto;

import com.kwai.camerasdk.models.AspectRatio;

/**
 * Has an empty body, so it only ties the d_2 type to AspectRatio.
 */
public final class AspectRatioConverter implements com.google.protobuf.Internal.EnumLiteMap<AspectRatio> {
}
