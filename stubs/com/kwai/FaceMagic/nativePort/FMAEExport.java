/* Stand-in for the vendor FaceMagic AE template engine (FMAEExport): the template's time span. */
package com.kwai.FaceMagic.nativePort;

public class FMAEExport {
  private final float[] visibleTime;

  public FMAEExport(float[] visibleTime) {
    this.visibleTime = visibleTime;
  }

  public float[] visibleTime() {
    return visibleTime;
  }
}
