package app.core.bridge.context;

import app.core.TransferHostApi;

/**
 * Holds the app shell's {@link TransferHostApi}; the application sets it while attaching.
 */
public final class TransferHostHolder {

    public static TransferHostApi host;

    private TransferHostHolder() {
    }

    public static TransferHostApi getHost() {
        return host;
    }

    public static void setHost(TransferHostApi transferHost) {
        host = transferHost;
    }
}
