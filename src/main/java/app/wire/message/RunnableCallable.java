/*
 * No declared fields; OpaqueMessage parsing discards every field it meets.
 */
package app.wire.message;

public final class RunnableCallable extends OpaqueMessage {
}
