/*
 * Subclass of OpaqueMessage that adds only a public mediaInfo field.
 */
package app.wire.message;

public final class ClipStatsHolder extends OpaqueMessage {
  public MediaInfo mediaInfo;
}
