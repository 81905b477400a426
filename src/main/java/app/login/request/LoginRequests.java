/*
 * Builds and sends a signed mobile login request, then stores the user it returns. login first
 * fetches a key pair. buildLoginParams fills a map with the hashed token, the encoded public key
 * and a signature made from that pair. The map is posted through resetMobile, and the response is
 * unwrapped by ResponseMapper and moved to the main scheduler. Each result then reaches
 * saveLoginResponse.
 */
package app.login.request;

import com.app.main.base.activity.ActivityHelper;
import app.login.api.ApiFactory;
import app.login.util.RequestSigner;
import app.login.util.UserInfoSaver;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;

import com.dalrario.kwik.model.response.LoginUserResponse;

import android.util.Base64;

import io.reactivex.Observable;

import org.apache.commons.codec.digest.DigestUtils;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

public final class LoginRequests {
    public static Observable<LoginUserResponse> login(String mobileCountryCode, String mobile, String mobileCode, String token) {
        // The key pair is fetched before anything else because both the publicKey entry and the
        // signature are derived from it.
        return ActivityHelper.fetchKeyPair()
                .flatMap(kp -> {
                    Map<String, String> params = buildLoginParams(mobileCountryCode, mobile, mobileCode, token, kp);
                    return ApiFactory.getLoginApi().resetMobile(params);
                })
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .doOnNext(LoginRequests::saveLoginResponse);
    }

    public static void saveLoginResponse(LoginUserResponse response) {
        UserInfoSaver.saveUserInfo(response);
        ActivityHelper.reportStat(38, 7, 11);
    }

    public static Map<String, String> buildLoginParams(String mobileCountryCode, String mobile, String mobileCode, String token, KeyPair kp) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileCountryCode", mobileCountryCode);
        params.put("mobile", mobile);
        // The token goes out only as its SHA-256 digest in lowercase hex, which is always 64
        // characters whatever the token's length.
        params.put("password", DigestUtils.sha256Hex(token));
        params.put("mobileCode", mobileCode);
        // NO_WRAP keeps the Base64 of the encoded public key on one line, with no inserted newline
        // characters.
        params.put("publicKey", Base64.encodeToString(kp.getPublic().getEncoded(), Base64.NO_WRAP));
        // Signing runs after every other entry is in the map, so anything it computes over the map
        // sees all of them.
        RequestSigner.putSignature(params, kp);
        return params;
    }
}
