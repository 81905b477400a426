/*
 * Refreshes the logged-in user's bound phone and privacy settings from the server on every
 * foreground and after login, and clears the stored phone on logout. Both syncs check login state
 * first and do nothing for a logged-out user, and their errors are only printed. The module
 * registers itself on EventBus at application create, so onEvent receives follow events on the
 * main thread only from then on and moves the user's level by one per follow or unfollow.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.app.Application;

import com.dalrario.kwik.entity.UserSettingOption;
import com.dalrario.kwik.model.Me;

import app.bridge.AppConfigStore;
import app.net.api.ApiClient;
import app.shared.core.event.FollowEvent;
import app.init.InitModule;
import app.network.ResponseMapper;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SyncMeInitModule extends InitModule {
    @SuppressLint({"CheckResult"})
    public static void syncPhone() {
        if (Me.getInstance().isLoggedIn()) {
            ApiClient.getAccountService().getAccountInfo().map(new ResponseMapper<>())
                    .doOnNext(phoneInfo -> AppConfigStore.setBindPhone(phoneInfo.mPhone))
                    .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
        }
    }

    @SuppressLint({"CheckResult"})
    public static void syncUserSettings() {
        if (Me.getInstance().isLoggedIn()) {
            ApiClient.getApiService().getUserSettings().map(new ResponseMapper<>()).doOnNext(settings -> {
                UserSettingOption mUserSettingOption = settings.mUserSettingOption;
                // Every server flag is written into one edit that commitEdits applies; four of the
                // flags are negated, so isCommentDenied being true sets enabled to false.
                Me.getInstance().prepareEdit().setPrivateUser(mUserSettingOption.isPrivacyUser)
                        .setPrivateProfile(!mUserSettingOption.isDownloadDenied)
                        .setEnabled(!mUserSettingOption.isCommentDenied)
                        .setAllowComment(!mUserSettingOption.isMessageDenied)
                        .setSource(mUserSettingOption.mMessagePrivacy).commitEdits();
            }).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        runInBackground(() -> {
            syncPhone();
            syncUserSettings();
        });
    }

    @Override
    public void onLoginFinished() {
        super.onLoginFinished();
        runInBackground(() -> {
            syncPhone();
            syncUserSettings();
        });
    }

    @Override
    public void onLogoutFinished() {
        super.onLogoutFinished();
        // Clears the bound phone with an empty string rather than null.
        AppConfigStore.setBindPhone("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        if (event.user != null) {
            // A follow adds one and an unfollow subtracts one; events without a user are ignored.
            Me.getInstance().setLevel(Me.getInstance().getLevel() + (event.user.mIsFollowed ? 1 : -1));
        }
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        EventBus.getDefault().register(this);
    }
}
