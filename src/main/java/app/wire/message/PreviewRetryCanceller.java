/*
 * A field-less OpaqueMessage whose parsing skips every incoming field.
 */
package app.wire.message;

public final class PreviewRetryCanceller extends OpaqueMessage {
}
