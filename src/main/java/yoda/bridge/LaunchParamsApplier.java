/*
 * Builds and applies Yoda web view launch settings. fillModelFromParams copies caller-supplied
 * LaunchOptionParams into a LaunchModel, taking only values that pass validity checks.
 * applyLaunchModel then records the model's URL flags, copies its display settings into the view's
 * RunTimeState and loads the URL. applyLaunchModel reads only the model, so params reach the view
 * only if fillModelFromParams runs first.
 */
package yoda.bridge;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.LaunchOptionParams;
import com.kwai.yoda.model.RunTimeState;

import device.util.Strings;
import yoda.url.UrlChecker;
import yoda.url.UrlFlagStore;
import app.util.ColorUtils;

import java.util.Collections;

public class LaunchParamsApplier {

    /**
     * 根据 启动参数模型 对 YodaBaseWebView 进行装填
     *
     * @param webView
     * @param launchModel
     */
    public static void applyLaunchModel(YodaBaseWebView webView, LaunchModel launchModel) {
        // If either argument is null this is a no-op: no flags are saved and nothing is loaded.
        if (webView == null || launchModel == null) {
            return;
        }
        // Each (enable, key) pair the checker reports for the launch URL is persisted through
        // UrlFlagStore with the view's context.
        UrlChecker.check(webView, launchModel.getUrl(),
                (enable, key) -> UrlFlagStore.save(webView.getContext(), key, enable));
        // The state is filled before the loadUrl below, so it is already in place when loading
        // starts.
        RunTimeState runTimeState = webView.getRunTimeState();
        runTimeState.setUrl(launchModel.getUrl());
        runTimeState.setBounceStyle(launchModel.getBounceStyle());
        runTimeState.setEnableProgress(launchModel.isEnableProgress());
        runTimeState.setLoadingText(launchModel.getLoadingText());
        runTimeState.setTitle(launchModel.getTitle());
        runTimeState.setTitleColor(launchModel.getTitleColor());
        runTimeState.setTopBarPosition(launchModel.getTopBarPosition());
        runTimeState.setTopBarBgColor(launchModel.getTopBarBgColor());
        runTimeState.setTopBarBorderColor(launchModel.getTopBarBorderColor());
        runTimeState.setStatusBarColorType(launchModel.getStatusBarColorType());
        runTimeState.setWebviewBgColor(launchModel.getWebviewBgColor());
        runTimeState.setProgressBarColor(launchModel.getProgressBarColor());
        runTimeState.setSlideBack(launchModel.getSlideBack());
        runTimeState.setLoadingType(launchModel.getLoadingType());

        // and then load url
        webView.loadUrl(launchModel.getUrl());
    }

    /**
     * 将用户传入的启动参数填充到 LaunchModel 中
     *
     * @param params      用户传入的启动参数
     * @param launchModel 启动参数模型
     */
    public static void fillModelFromParams(LaunchOptionParams params, LaunchModel launchModel) {
        // Only params is null-checked, so launchModel must be non-null whenever params is.
        if (params == null) {
            return;
        }
        // Each field overwrites the model only when it is usable. Colors must pass
        // ColorUtils.isValidColor, strings must be non-empty and Boolean flags non-null; otherwise
        // the model keeps its current value. Example: an empty mTitle leaves the existing title
        // untouched.
        if (ColorUtils.isValidColor(params.mTitleColor)) {
            launchModel.setTitleColor(params.mTitleColor);
        }
        if (!Strings.isEmpty(params.mStatusBarColorType)) {
            launchModel.setStatusBarColorType(params.mStatusBarColorType);
        }
        if (!Strings.isEmpty(params.mSlideBack)) {
            launchModel.setSlideBack(params.mSlideBack);
        }
        if (ColorUtils.isValidColor(params.mWebviewBgColor)) {
            launchModel.setWebviewBgColor(params.mWebviewBgColor);
        }
        if (ColorUtils.isValidColor(params.mTopBarBorderColor)) {
            launchModel.setTopBarBorderColor(params.mTopBarBorderColor);
        }
        if (ColorUtils.isValidColor(params.mTopBarBgColor)) {
            launchModel.setTopBarBgColor(params.mTopBarBgColor);
        }
        if (!Strings.isEmpty(params.mTopBarPosition)) {
            launchModel.setTopBarPosition(params.mTopBarPosition);
        }
        if (ColorUtils.isValidColor(params.mProgressBarColor)) {
            launchModel.setProgressBarColor(params.mProgressBarColor);
        }
        if (!Strings.isEmpty(params.mTitle)) {
            launchModel.setTitle(params.mTitle);
        }
        if (!Strings.isEmpty(params.mHyId)) {
            // The model's hy id set is replaced by a one-element set holding just this id.
            launchModel.setHyIds(Collections.singleton(params.mHyId));
        }
        if (params.mEnableErrorPage != null) {
            launchModel.setEnableErrorPage(params.mEnableErrorPage);
        }
        if (params.mEnableProgress != null) {
            launchModel.setEnableProgress(params.mEnableProgress);
        }
        if (params.mEnableLoading != null) {
            launchModel.setEnableLoading(params.mEnableLoading);
        }
        if (!Strings.isEmpty(params.mBounceStyle)) {
            launchModel.setBounceStyle(params.mBounceStyle);
        }
    }
}
