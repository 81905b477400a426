/*
 * Plain holder of width, height, frame rate and a label, unchecked.
 */
package app.camera.core;

public class ResolutionInfo {
  public int width;
  public int height;
  public int frameRate;
  public String label;
}
