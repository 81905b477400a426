/*
 * Copies a login response into the current user's profile. The tokens, the sid and the user fields
 * are written in one edit and committed together. The head and background URL lists are stored as
 * Gson JSON strings.
 */
package app.login.util;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.response.LoginUserResponse;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.net.api.JsonUtils;
import app.proxy.ProxyRegistry;

public final class UserInfoSaver {

    public static void saveUserInfo(LoginUserResponse loginResponse) {
        // A response without user info writes nothing; it logs the user out through the login
        // module and shows a failure toast.
        if (loginResponse.mUserInfo == null) {
            ProxyRegistry.get(LoginModuleBridge.class).logout();
            ToastUtil.error(R.string.login_failed_prompt);
            return;
        }
        Me.getInstance().prepareEdit()
                .setServiceToken(loginResponse.mServiceToken)
                .setRefreshToken(loginResponse.mRefreshToken)
                .setTokenSecurity(loginResponse.mTokenSecurityHex)
                .setTokenSecurityBase64(loginResponse.mTokenSecurityBase64)
                .setSid(loginResponse.mSid)
                .setUserId(loginResponse.mUserInfo.mId)
                .setExtraText(loginResponse.mUserInfo.mKwaiId)
                .setUserName(loginResponse.mUserInfo.mName)
                .setSex(loginResponse.mUserInfo.mSex)
                .setHeadUrl(loginResponse.mUserInfo.mHeadUrl)
                .setAvatars(JsonUtils.GSON.toJson(loginResponse.mUserInfo.mHeadUrls))
                .setBackground(loginResponse.mUserInfo.mProfileBgUrl)
                .setBackgrounds(JsonUtils.GSON.toJson(loginResponse.mUserInfo.mProfileBgUrls))
                .commitEdits();
    }
}
