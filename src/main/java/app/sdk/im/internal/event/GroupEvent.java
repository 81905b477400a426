package app.sdk.im.internal.event;

import java.util.List;

/**
 * Posted on the event bus when groups of one business key changed; type tells what changed.
 */
public class GroupEvent {
    public final int type;
    public String bizKey;
    public List<String> groupIds;

    public GroupEvent(int type) {
        this.type = type;
    }

    public void setBizKey(String bizKey) {
        this.bizKey = bizKey;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }
}
