package com.dalrario.kwik.settings.account.phone.widget.verifycode;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.changephone.countdown.VerifyClickListener;
import app.changephone.countdown.VerifyCodeRequester;

/**
 * "Get code" button: a tap asks the server to send an SMS code to the number it was given and
 * counts down until another may be asked for.
 */
public class VerifyCodeView extends AppCompatTextView {
    private final VerifyCodeRequester verifyCodeHelper = new VerifyCodeRequester();
    private OnBlockPreparedListener onBlockPreparedListener;
    private String countryCode;
    private String phoneNumber;
    private int verifyType;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new VerifyClickListener(this));
    }

    public void setOnBlockPreparedListener(OnBlockPreparedListener listener) {
        onBlockPreparedListener = listener;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    @Override
    protected void onDetachedFromWindow() {
        verifyCodeHelper.cancelCountdown();
        super.onDetachedFromWindow();
    }

    public static VerifyCodeRequester getVerifyCodeHelperOf(VerifyCodeView view) {
        return view.verifyCodeHelper;
    }

    public static OnBlockPreparedListener getOnBlockPreparedListenerOf(VerifyCodeView view) {
        return view.onBlockPreparedListener;
    }

    public static String getCountryCodeOf(VerifyCodeView view) {
        return view.countryCode;
    }

    public static String getPhoneNumberOf(VerifyCodeView view) {
        return view.phoneNumber;
    }

    public static int getVerifyTypeOf(VerifyCodeView view) {
        return view.verifyType;
    }

    /** Called on each tap, before the number is checked, to hand the view its number. */
    public interface OnBlockPreparedListener {
        void onBlockPrepared();
    }
}
