/*
 * Field-less message type; incoming fields are read past and dropped.
 */
package app.wire.message;

public final class RetryStartRunnable extends OpaqueMessage {
}
