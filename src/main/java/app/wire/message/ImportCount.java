package app.wire.message;

public final class ImportCount extends OpaqueMessage {
}
