/*
 * Converts a wire integer into a DisplayLayout constant through that enum's own forNumber lookup,
 * adding nothing else.
 */
package camera.proto;

import com.kwai.camerasdk.models.DisplayLayout;

/**
 * Implements com.google.protobuf.Internal.EnumLiteMap for DisplayLayout.
 */
public final  class DisplayLayoutVerifier implements
    com.google.protobuf.Internal.EnumLiteMap<DisplayLayout> {
  @Override
  public DisplayLayout findValueByNumber(int number) {
    return DisplayLayout.forNumber(number);
  }
}
