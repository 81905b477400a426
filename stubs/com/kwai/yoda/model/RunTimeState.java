// stand-in for the Yoda web container SDK's page run-time state
package com.kwai.yoda.model;

public class RunTimeState {
    private String behavior;

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }
}
