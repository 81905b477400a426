package app.main.bridge.config.event;

/**
 * Posted once the storage dirs are resolved and ready for use.
 */
public class StorageReadyEvent {
}
