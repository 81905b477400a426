package app.chat.im.internal.event;

/**
 * Posted when a user's conversations of a category (-1: all) were saved (1) or cleared.
 */
public class SyncEvent {
    public final int category;
    public int action;
    public String userId;

    public SyncEvent(int category) {
        this.category = category;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
