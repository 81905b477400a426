// stand-in for the Yoda web container SDK's page launch model
package com.kwai.yoda.model;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class LaunchModel implements Serializable {
    public static final String DEFAULT_BACKGROUND_COLOR = "#FFFFFF";

    private final String url;
    private final String name;
    private final String bizId;
    private final Map<String, Object> data;
    private String topBarPosition;
    private String title;
    private String titleColor;
    private String statusBarColorType;
    private String slideBack;
    private String topBarBorderColor;
    private String topBarBgColor;
    private String webviewBgColor;
    private LaunchOptionParams launchOptions;
    private String bounceStyle;
    private boolean enableProgress;
    private String loadingText;
    private String progressBarColor;
    private String loadingType;
    private Set<String> hyIds;
    private boolean enableErrorPage;
    private boolean enableLoading;

    LaunchModel(Builder builder) {
        url = builder.url;
        name = builder.name;
        bizId = builder.bizId;
        data = builder.data;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getBizId() {
        return bizId;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getTopBarPosition() {
        return topBarPosition;
    }

    public LaunchModel setTopBarPosition(String topBarPosition) {
        this.topBarPosition = topBarPosition;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LaunchModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public LaunchModel setTitleColor(String titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public String getStatusBarColorType() {
        return statusBarColorType;
    }

    public LaunchModel setStatusBarColorType(String statusBarColorType) {
        this.statusBarColorType = statusBarColorType;
        return this;
    }

    public String getSlideBack() {
        return slideBack;
    }

    public LaunchModel setSlideBack(String slideBack) {
        this.slideBack = slideBack;
        return this;
    }

    public String getTopBarBorderColor() {
        return topBarBorderColor;
    }

    public LaunchModel setTopBarBorderColor(String topBarBorderColor) {
        this.topBarBorderColor = topBarBorderColor;
        return this;
    }

    public String getTopBarBgColor() {
        return topBarBgColor;
    }

    public LaunchModel setTopBarBgColor(String topBarBgColor) {
        this.topBarBgColor = topBarBgColor;
        return this;
    }

    public String getWebviewBgColor() {
        return webviewBgColor;
    }

    public LaunchModel setWebviewBgColor(String webviewBgColor) {
        this.webviewBgColor = webviewBgColor;
        return this;
    }

    public LaunchOptionParams getLaunchOptions() {
        return launchOptions;
    }

    public LaunchModel setLaunchOptions(LaunchOptionParams launchOptions) {
        this.launchOptions = launchOptions;
        return this;
    }

    public String getBounceStyle() {
        return bounceStyle;
    }

    public LaunchModel setBounceStyle(String bounceStyle) {
        this.bounceStyle = bounceStyle;
        return this;
    }

    public boolean isEnableProgress() {
        return enableProgress;
    }

    public LaunchModel setEnableProgress(boolean enableProgress) {
        this.enableProgress = enableProgress;
        return this;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public String getProgressBarColor() {
        return progressBarColor;
    }

    public LaunchModel setProgressBarColor(String progressBarColor) {
        this.progressBarColor = progressBarColor;
        return this;
    }

    public String getLoadingType() {
        return loadingType;
    }

    public LaunchModel setHyIds(Set<String> hyIds) {
        this.hyIds = hyIds;
        return this;
    }

    public LaunchModel setEnableErrorPage(boolean enableErrorPage) {
        this.enableErrorPage = enableErrorPage;
        return this;
    }

    public LaunchModel setEnableLoading(boolean enableLoading) {
        this.enableLoading = enableLoading;
        return this;
    }

    public static class Builder {
        private final String url;
        private String name;
        private String bizId;
        private Map<String, Object> data;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setBizId(String bizId) {
            this.bizId = bizId;
            return this;
        }

        public Builder setData(Map<String, Object> data) {
            this.data = data;
            return this;
        }

        public LaunchModel build() {
            return new LaunchModel(this);
        }
    }
}
