package app.wire.message;

public final class ClickPhotoInfo extends OpaqueMessage {
}
