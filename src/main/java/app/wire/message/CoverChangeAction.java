package app.wire.message;

public final class CoverChangeAction extends OpaqueMessage {
}
