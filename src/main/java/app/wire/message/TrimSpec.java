/*
 * Holds two flags and two MediaInfo values, none written or parsed.
 */
package app.wire.message;

public final class TrimSpec extends OpaqueMessage {
  public boolean isClipped;
  public boolean isFailed;
  public MediaInfo originInfo;
  public MediaInfo trimmedInfo;
}
