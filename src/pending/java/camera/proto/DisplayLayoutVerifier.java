package camera.proto;

import com.kwai.camerasdk.models.DisplayLayout;

/**
 * Implements f.g.g.da.d_2 for DisplayLayout and declares no members.
 */
public final  class DisplayLayoutVerifier implements
    f.g.g.da.d_2<DisplayLayout> {}
