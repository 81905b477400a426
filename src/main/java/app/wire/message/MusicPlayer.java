/*
 * Declares no fields of its own; parsing just skips all input.
 */
package app.wire.message;

public final class MusicPlayer extends OpaqueMessage {
}
