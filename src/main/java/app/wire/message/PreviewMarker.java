/*
 * Declares no fields; parsing through OpaqueMessage skips all input.
 */
package app.wire.message;

public final class PreviewMarker extends OpaqueMessage {
}
