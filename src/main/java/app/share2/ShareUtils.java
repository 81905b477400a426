/*
 * Holds setProgress, which NoOpShare calls; its body does nothing with either argument.
 */
package app.share2;

public final class ShareUtils {
  public static void setProgress(Share share, float progress) {
  }

}
