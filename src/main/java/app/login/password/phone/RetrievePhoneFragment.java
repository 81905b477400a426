/*
 * Phone-based password reset form that collects a phone number, a new password, an SMS
 * verification code and a country. The country comes from the last stored user country or, failing
 * that, from a CountryLoader, and the user can replace it through a picker activity. The get-code
 * button validates country and phone, then subscribes to the SMS request with codeHandler and
 * errorHandler: success starts a countdown on the button, and failure re-enables it. buildArgs
 * validates all four values and packs them into a Bundle. onDestroyView cancels the loader,
 * disposes the pending request, stops the sender and logs which fields changed.
 */
package app.login.password.phone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.phone.widget.ClearEditTextView;
import com.dalrario.kwik.module.impl.selectcountry.SelectCountryBridge;
import com.dalrario.kwik.util.TextChecker;

import app.activity.BaseActivity;
import app.bridge.AppPreferences;
import app.common.CountryLoader;
import app.feed.response.EmptyResult;
import app.login.account.TimedFragment;
import com.app.main.login.phone.flow.SmsCodeSender;
import app.login.stats.LoginEventLogger;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RetrievePhoneFragment extends TimedFragment implements View.OnClickListener {
    /**
     * Both handlers hold this fragment and touch getCodeButton, so they rely on the views being
     * bound.
     */
    public final Consumer<Throwable> errorHandler = new PhoneErrorHandler(this);
    public final Consumer<EmptyResult> codeHandler = new SendCodeConsumer(this);
    public String countryCode;
    public String countryName;
    public ClearEditTextView phoneInput;
    public ClearEditTextView passwordInput;
    public ClearEditTextView verifyCodeInput;
    public TextView countryCodeText;
    public TextView getCodeButton;
    public View countryCodeLayout;
    /**
     * Created in onViewCreated, and onDestroyView calls stop on it, so it must exist before
     * teardown.
     */
    public SmsCodeSender loginApi;
    public CountryLoader countryLoader;
    /**
     * Stays true until the first send passes validation, which separates resends from the first
     * request.
     */
    public boolean firstSend = true;
    /**
     * Holds only the latest request: each send replaces it, and onDestroyView disposes whichever
     * is current.
     */
    private Disposable codeRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_retrieve_phone_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        loginApi = new SmsCodeSender();
        phoneInput.requestFocus();
        // 3 is InputType.TYPE_CLASS_PHONE, which gives a phone-number keyboard.
        phoneInput.setInputType(3);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        KeyboardUtils.showKeyboard(phoneInput, true);
        loadCountry();
    }

    @Override
    public Bundle buildArgs() throws TextChecker.InvalidTextException {
        // Checks run in a fixed order and the first failure throws: phone, password, code,
        // country, then length. For example, a filled form with password "abc12" passes every
        // empty check and then fails on length, since 5 is below 6.
        String phone = phoneInput.getText().toString();
        TextChecker.checkText(phone, R.string.phone_empty_prompt);

        String password = passwordInput.getText().toString();
        TextChecker.checkText(password, R.string.password_empty_prompt);

        String verifyCode = verifyCodeInput.getText().toString();
        TextChecker.checkText(verifyCode, R.string.verification_code_empty_prompt);

        String countryCode = this.countryCode;
        TextChecker.checkText(countryCode, R.string.country_code_empty_prompt);

        TextChecker.checkWith(new PasswordLengthChecker(this), password.length(),
                R.string.pro_check_password_illegal_prompt);

        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("password", password);
        args.putString("verify_code", verifyCode);
        args.putString("country_code", countryCode);
        return args;
    }

    public final void loadCountry() {
        // A stored country is used only when both code and name are non-empty. The stored phone,
        // or empty text, is then filled in with the cursor at its end. Otherwise a loader is
        // started, and its callback fills in the country.
        if (!TextUtils.isEmpty(AppPreferences.getLastUserCountryCode()) && !TextUtils.isEmpty(AppPreferences.getLastUserCountryName())) {
            countryCode = AppPreferences.getLastUserCountryCode();
            countryName = AppPreferences.getLastUserCountryName();
            String phoneStr = StringUtils2.emptyIfNull(AppPreferences.getLastUserPhone());
            if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
                updateCountryText();
                phoneInput.setText(phoneStr);
                phoneInput.setSelection(phoneStr.length());
            }
        } else {
            countryLoader = new CountryLoader(getActivity(), new CountryLoadCallback());
            countryLoader.start();
        }
    }

    @SuppressLint("CheckResult")
    public void sendVerifyCode() {
        // Validation failures are caught and only printed, so an empty country or phone sends
        // nothing and leaves the button as it was.
        try {
            String countryCode = this.countryCode;
            TextChecker.checkText(countryCode, R.string.country_code_empty_prompt);
            String phone = StringUtils2.emptyIfNull(phoneInput.getText());
            TextChecker.checkText(phone, R.string.phone_empty_prompt);
            codeRequest = loginApi.requestSmsCode(countryCode, phone, 3).subscribe(codeHandler, errorHandler);
            // A resend is logged only after the first send and only while the button is enabled.
            // The button is enabled again once the countdown ends or an error re-enables it, so
            // this check must run before the button is disabled below.
            if (getCodeButton.isEnabled() && !firstSend) {
                LoginEventLogger.logRetrievePasswordResend(172);
            }
            firstSend = false;
            // Clears any old code and disables the button until SendCodeConsumer's countdown or
            // PhoneErrorHandler enables it again.
            verifyCodeInput.setText("");
            getCodeButton.setEnabled(false);
        } catch (TextChecker.InvalidTextException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs one event for each field whose text changed; onDestroyView calls it before the views go
     * away.
     */
    public final void reportInputs() {
        if (phoneInput.hasTextChanged())
            LoginEventLogger.logRetrievePhoneInput(172);
        if (passwordInput.hasTextChanged())
            LoginEventLogger.logRetrievePasswordInput(172);
        if (verifyCodeInput.hasTextChanged())
            LoginEventLogger.logRetrievePasswordAuthInput(172);
    }

    public void openCountryPicker() {
        // Stops any running country lookup before the picker opens.
        if (countryLoader != null) {
            countryLoader.cancel();
        }

        BaseActivity activity = (BaseActivity) getActivity();
        Intent selectCountry = ProxyRegistry.get(SelectCountryBridge.class).buildSelectCountryIntent(getContext());
        // The picker result comes back through the BaseActivity callback with request code 2 and
        // is handled by onCountryPicked.
        activity.startActivityForCallback(selectCountry, 2, (requestCode, responseCode, data) -> {
             onCountryPicked(responseCode, data);
        });
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
    }

    public final void onCountryPicked(int responseCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled pick or missing data leaves the current country
        // unchanged, and exceptions while reading the extras are printed and skipped.
        if (responseCode == -1 && data != null) {
            try {
                countryCode = data.getStringExtra("COUNTRY_CODE");
                countryName = data.getStringExtra("COUNTRY_NAME");
                updateCountryText();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public final void updateCountryText() {
        // Shows the name, a space, then the code, so name "Chile" with code "56" gives "Chile 56".
        countryCodeText.setText(countryName + " " + countryCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_verify_code) {
            sendVerifyCode();
        } else if (id == R.id.country_code_layout) {
            openCountryPicker();
        }
    }

    @SuppressLint("NewApi")
    public final void bindViews(View rootView) {
        phoneInput = rootView.findViewById(R.id.et_phone);
        passwordInput = rootView.findViewById(R.id.et_password);
        verifyCodeInput = rootView.findViewById(R.id.et_verify_code);
        getCodeButton = rootView.findViewById(R.id.tv_get_verify_code);
        countryCodeText = rootView.findViewById(R.id.tv_country_code);
        countryCodeLayout = rootView.findViewById(R.id.country_code_layout);

        // The button background is built from R.color.color_ff8000 and a 13dp size converted to
        // pixels for the screen density.
        Drawable drawable = DrawableFactory
                .createArcDrawable(R.color.color_ff8000, DensityUtils.dpToPx(13.0F), true);
        getCodeButton.setBackground(drawable);
        getCodeButton.setOnClickListener(this);
        countryCodeLayout.setOnClickListener(this);
    }

    @Override
    public void onFinish(int result, boolean success) {

    }

    @Override
    public void onDestroyView() {
        // Teardown cancels the loader, disposes the request and stops the countdown, then reports
        // inputs while the fields still hold their text, all before super.
        if (countryLoader != null) {
            countryLoader.cancel();
        }
        if (codeRequest != null) {
            codeRequest.dispose();
        }
        loginApi.stop();
        reportInputs();
        super.onDestroyView();
    }

    /**
     * Applies a loaded name and code to the fragment and refreshes the country label.
     */
    private class CountryLoadCallback implements CountryLoader.Callback {
        @Override
        public void onCountryLoaded(String name, String code, String ip) {
            // keep a country the user already chose
            if (TextUtils.isEmpty(countryCode)) {
                countryName = name;
                countryCode = code;
                updateCountryText();
            }

        }
    }

}
