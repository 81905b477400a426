package app.wire.message;

public final class TrimSpec extends OpaqueMessage {
}
