package app.lib.im.core.event;

/**
 * An event about one user's message store, tagged with the store's key.
 */
public class BizEvent {
    public String dbKey;

    public void setDbKey(String dbKey) {
        this.dbKey = dbKey;
    }
}
