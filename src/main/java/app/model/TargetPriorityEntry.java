/*
 * Implements TargetInfo2 from a target and an int. getTargetType returns the field named priority,
 * so that value serves as the target type.
 */
package app.model;

import app.im2.TargetInfo2;

public class TargetPriorityEntry implements TargetInfo2 {
    public String target;
    public int priority;

    public TargetPriorityEntry(int priority, String target) {
        this.target = target;
        this.priority = priority;
    }

    @Override
    public int getTargetType() {
        return priority;
    }

    @Override
    public String getTarget() {
        return target;
    }
}
