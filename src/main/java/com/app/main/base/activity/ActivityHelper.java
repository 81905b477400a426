package com.app.main.base.activity;

import android.util.Base64;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;

/**
 * The device key pair that login requests are signed with, and the login stat report.
 */
public final class ActivityHelper {
    private static KeyPair sKeyPair;

    /** The key pair, made once per process off the main thread. */
    public static Observable<KeyPair> fetchKeyPair() {
        return Observable.fromCallable(ActivityHelper::keyPair).subscribeOn(Schedulers.io());
    }

    static synchronized KeyPair keyPair() throws NoSuchAlgorithmException {
        if (sKeyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            sKeyPair = generator.generateKeyPair();
        }
        return sKeyPair;
    }

    /** SHA256withRSA signature of the text, Base64 on one line. */
    public static String sign(PrivateKey key, String text) throws InvalidKeyException,
            NoSuchAlgorithmException, UnsupportedEncodingException, SignatureException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(text.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    public static void reportStat(int action, int status, int type) {
        Log.i("LoginStat", "action=" + action + " status=" + status + " type=" + type);
    }
}
