/*
 * Sends a signed password login by mobile number and stores the user it returns. isOldMobile
 * selects three things: the endpoint, whether the token is sent raw or as a SHA-256 hex digest,
 * and whether the stat is reported after saving. Unlike LoginRequests, no public key or mobileCode
 * goes into the map, though the key pair is still fetched first for the signature.
 */
package com.app.main.login.phone.flow;

import com.app.main.base.activity.ActivityHelper;
import app.login.api.ApiFactory;
import app.login.api.LoginApi;
import app.login.util.RequestSigner;
import app.login.util.UserInfoSaver;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;

import com.dalrario.kwik.model.response.LoginUserResponse;

import io.reactivex.Observable;

import org.apache.commons.codec.digest.DigestUtils;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

public final class PasswordLoginRequests {
    public static Observable<LoginUserResponse> login(boolean isOldMobile, String mobileCountryCode, String mobile, String token) {
        return ActivityHelper.fetchKeyPair()
                .flatMap(kp -> {
                    Map<String, String> params = buildLoginParams(isOldMobile, mobileCountryCode, mobile, token, kp);
                    LoginApi api = ApiFactory.getLoginApi();
                    // The old-mobile flag alone decides which of the two endpoints receives the
                    // same parameter map.
                    return isOldMobile ? api.loginWithOldMobile(params) : api.loginWithMobile(params);
                })
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .doOnNext(r -> saveLoginResponse(isOldMobile, r));
    }

    /**
     * User info is saved on both paths; only the regular mobile path reports the stat.
     */
    public static void saveLoginResponse(boolean isOldMobile, LoginUserResponse response) {
        UserInfoSaver.saveUserInfo(response);
        if (!isOldMobile) {
            ActivityHelper.reportStat(38, 7, 11);
        }
    }

    public static Map<String, String> buildLoginParams(boolean isOldMobile, String mobileCountryCode, String mobile, String token, KeyPair kp) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileCountryCode", mobileCountryCode);
        params.put("mobile", mobile);
        // the password is only encrypted for the regular mobile login
        params.put("password", isOldMobile ? token : DigestUtils.sha256Hex(token));
        // The signature is added after every other entry, so it is computed with the final
        // password value for the chosen path.
        RequestSigner.putSignature(params, kp);
        return params;
    }
}
