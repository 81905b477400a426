package app.lib.im.core.event;

/**
 * Posted when a message of the conversation was revoked.
 */
public class TargetChangeEvent extends BizEvent {
    public final String target;
    public final int targetType;

    public TargetChangeEvent(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
