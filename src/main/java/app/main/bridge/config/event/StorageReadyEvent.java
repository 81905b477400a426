package app.main.bridge.config.event;

public class StorageReadyEvent {
}
