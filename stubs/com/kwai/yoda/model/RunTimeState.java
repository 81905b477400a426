// stand-in for the Yoda web container SDK's page run-time state
package com.kwai.yoda.model;

public class RunTimeState {
    private String behavior;
    private String statusBarPosition;
    private String statusBarColorType;
    private String url;
    private String bounceStyle;
    private boolean enableProgress;
    private String loadingText;
    private String title;
    private String titleColor;
    private String topBarPosition;
    private String topBarBgColor;
    private String topBarBorderColor;
    private String webviewBgColor;
    private String progressBarColor;
    private String slideBack;
    private String loadingType;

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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBounceStyle(String bounceStyle) {
        this.bounceStyle = bounceStyle;
    }

    public void setEnableProgress(boolean enableProgress) {
        this.enableProgress = enableProgress;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTopBarPosition(String topBarPosition) {
        this.topBarPosition = topBarPosition;
    }

    public void setTopBarBgColor(String topBarBgColor) {
        this.topBarBgColor = topBarBgColor;
    }

    public void setTopBarBorderColor(String topBarBorderColor) {
        this.topBarBorderColor = topBarBorderColor;
    }

    public void setWebviewBgColor(String webviewBgColor) {
        this.webviewBgColor = webviewBgColor;
    }

    public void setProgressBarColor(String progressBarColor) {
        this.progressBarColor = progressBarColor;
    }

    public void setSlideBack(String slideBack) {
        this.slideBack = slideBack;
    }

    public void setLoadingType(String loadingType) {
        this.loadingType = loadingType;
    }
}
