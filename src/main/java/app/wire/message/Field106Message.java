/*
 * Declares an empty final OpaqueMessage subtype that adds no fields or methods.
 */
package app.wire.message;

public final class Field106Message extends OpaqueMessage {
}
