package camera.proto;

import com.kwai.camerasdk.models.DisplayLayout;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for DisplayLayout and declares no members.
 */
public final  class DisplayLayoutVerifier implements
    com.google.protobuf.Internal.EnumLiteMap<DisplayLayout> {}
