/*
 * Declares a final subtype of OpaqueMessage that adds no members of its own.
 */
package app.wire.message;

public final class CallableRunner extends OpaqueMessage {
}
