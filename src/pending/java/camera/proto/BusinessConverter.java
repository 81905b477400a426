package camera.proto;

import com.kwai.camerasdk.models.Business;

/**
 * Has an empty body, so it only ties the d_2 type to Business.
 */
public final class BusinessConverter implements com.google.protobuf.Internal.EnumLiteMap<Business> {
}
