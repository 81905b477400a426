/*
 * Adds no fields to OpaqueMessage; incoming fields are all skipped.
 */
package app.wire.message;

public final class ObjectHolder extends OpaqueMessage {
}
