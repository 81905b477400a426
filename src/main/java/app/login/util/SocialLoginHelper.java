/*
 * Drives login through a third-party provider. login checks the provider and makes sure it holds a
 * token, starting the provider's own login screen when it does not. authorize then gets a key
 * pair, builds signed parameters from the provider's credentials and calls the login API. The
 * result is handled on the main thread behind a loading dialog. On success the user is saved and
 * the logged-in state is set up. A phone-verification error opens a verification screen and
 * retries on success. Other server errors log the provider out before the error is reported.
 */
package app.login.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.response.LoginUserResponse;
import com.dalrario.kwik.module.impl.settings.SettingsModuleBridge;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.dalrario.retrofit.model.KwaiException;

import app.common.ErrorHandler;
import com.app.main.base.activity.ActivityHelper;
import app.activity.BaseActivity;
import app.login.api.ApiFactory;
import login.callback.LoginCallback;
import app.login.provider.PlatformBase;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.proxy.ProxyRegistry;
import app.util.StringUtils2;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

public final class SocialLoginHelper {

    public static void login(BaseActivity session, PlatformBase platformBase, LoginCallback socialLoginCallback) {
        // An unknown or unavailable provider ends with a toast before the callback is checked, so
        // no callback method runs. A null callback then ends the flow silently.
        if (platformBase == null || !platformBase.isAvailable()) {
            ToastUtil.error(R.string.share_not_install);
            return;
        }
        if (socialLoginCallback == null) {
            return;
        }
        socialLoginCallback.onStart();
        try {
            if (!platformBase.isLoggedIn()) {
                // The listener ignores the request and result codes and decides only by whether
                // the provider now reports a login. Otherwise it passes the exception extra, which
                // may be null, to onMessage.
                platformBase.login(session, (requestCode, resultCode, data) -> {
                    if (platformBase.isLoggedIn()) {
                        authorize(session, platformBase, socialLoginCallback);
                    } else {
                        socialLoginCallback.onMessage(SSOIntentUtil.getExceptionExtra(data));
                    }
                });
            } else {
                authorize(session, platformBase, socialLoginCallback);
            }
        } catch (Throwable throwable) {
            socialLoginCallback.onError(throwable);
        }
    }

    @SuppressLint("CheckResult")
    public static void authorize(
            BaseActivity session,
            PlatformBase platformBase,
            LoginCallback socialLoginCallback) {
        RxLoadingTransformer.LoadingConfig loadingConfig = new RxLoadingTransformer.LoadingConfig(session);
        loadingConfig.setMessageRes(R.string.processing_and_wait);
        // A new key pair request and a new signature are made on each authorize call, so every
        // retry is signed with a fresh timestamp.
        ActivityHelper.fetchKeyPair()
                .flatMap(keyPair -> {
                    Map<String, String> params = buildLoginParams(platformBase, keyPair);
                    return ApiFactory.getLoginApi().loginWithThirdPlatform(params);
                })
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .compose(new RxLoadingTransformer<>(loadingConfig))
                .subscribe(loginResponse -> onLoginResponse(loginResponse, socialLoginCallback),
                        throwable -> handleLoginError(session, platformBase, socialLoginCallback, throwable));
    }

    public static void handleLoginError(
            BaseActivity session,
            PlatformBase platformBase,
            LoginCallback socialLoginCallback,
            Throwable throwable) {
        // Only server exceptions clear the provider's token. Any other failure, such as a network
        // error, keeps it for the next attempt.
        if (throwable instanceof KwaiException) {
            KwaiException e = (KwaiException) throwable;
            // the server asks for a phone verification before the login can go on
            if (e.mErrorCode == 1190) {
                // This path returns without onError, because the verification screen decides the
                // outcome. The response body is cast to LoginUserResponse for the phone number.
                handlePhoneVerification(session, platformBase, socialLoginCallback, e, (LoginUserResponse) e.response.body());
                return;
            }
            platformBase.logout();
        }
        ErrorHandler.handleError(throwable);
        socialLoginCallback.onError(throwable);
    }

    public static void handlePhoneVerification(
            final BaseActivity session,
            final PlatformBase platformBase,
            final LoginCallback socialLoginCallback,
            KwaiException e,
            LoginUserResponse loginResponse) {

        // The country code and number are joined without a separator: "1" and "5550100" become
        // "15550100".
        String mobile = loginResponse.mMobileCountryCode + loginResponse.mMobile;
        SettingsModuleBridge settingsModuleBridge = ProxyRegistry.get(SettingsModuleBridge.class);

        Intent intent = settingsModuleBridge.buildPhoneVerifyIntent(
                session, true, mobile, e.mErrorMessage);

        // On RESULT_OK the whole authorize flow runs again with the same provider token. Any other
        // result logs the provider out and reports the exception extra.
        session.startActivityForCallback(intent, 2, (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                authorize(session, platformBase, socialLoginCallback);
            } else {
                platformBase.logout();
                socialLoginCallback.onMessage(SSOIntentUtil.getExceptionExtra(data));
            }
        });
    }

    /**
     * A missing secret or open id becomes an empty string. The access token is put as it is, and
     * the token type uses the provider's value, which is empty by default. The signature is added
     * last, after all the login fields.
     */
    public static Map<String, String> buildLoginParams(PlatformBase platform, KeyPair keyPair) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform.getPlatformKey());
        params.put("access_token", platform.getAccessToken());
        params.put("access_token_secret", StringUtils2.emptyIfNull(platform.getTokenSecret()));
        params.put("open_id", StringUtils2.emptyIfNull(platform.getUserId()));
        params.put("token_type", platform.getTokenType());
        RequestSigner.putSignature(params, keyPair);
        return params;
    }

    /**
     * The user is stored before onSuccess runs, so the callback already sees the new session. The
     * stat report and the logged-in setup come after it.
     */
    public static void onLoginResponse(LoginUserResponse loginResponse, LoginCallback socialLoginCallback) {
        UserInfoSaver.saveUserInfo(loginResponse);
        socialLoginCallback.onSuccess();

        // report the successful login
        ActivityHelper.reportStat(38, 7, 11);
        LoginInitializer.initLoggedInState();

    }
}
