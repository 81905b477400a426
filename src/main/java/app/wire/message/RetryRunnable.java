/*
 * Has no fields of its own, so parsing just skips input.
 */
package app.wire.message;

public final class RetryRunnable extends OpaqueMessage {
}
