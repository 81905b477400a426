// stand-in for the Yoda web container SDK's page run-time state
package com.kwai.yoda.model;

public class RunTimeState {
    private String behavior;
    private String statusBarPosition;
    private String statusBarColorType;

    public String getStatusBarPosition() {
        return statusBarPosition;
    }

    public void setStatusBarPosition(String statusBarPosition) {
        this.statusBarPosition = statusBarPosition;
    }

    public String getStatusBarColorType() {
        return statusBarColorType;
    }

    public void setStatusBarColorType(String statusBarColorType) {
        this.statusBarColorType = statusBarColorType;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }
}
