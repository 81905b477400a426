package app.wire.message;

public final class ExportFileMessage extends OpaqueMessage {
}
