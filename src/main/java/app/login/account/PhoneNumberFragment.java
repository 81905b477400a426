/*
 * Phone-number step of the account flow. It collects a country and a number, checks the number
 * with the server before the step may advance, and reports how the step was used when its view
 * goes away. The country comes from the current fields, saved preferences, a CountryLoader
 * detection or the country picker. When Play services are present, the Google phone hint picker is
 * also offered. A hinted number either fills the input directly or, when it starts with "+", goes
 * through PhonePrefixCallback to split off the country code.
 */
package app.login.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.phone.PhoneAccountActivity;
import com.dalrario.kwik.login.phone.widget.MultiFunctionEditLayout;
import com.dalrario.kwik.login.phone.widget.ScrollViewEx;
import com.dalrario.kwik.module.impl.selectcountry.SelectCountryBridge;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import com.google.android.gms.common.api.GoogleApiClient;

import app.activity.BaseActivity;
import app.bridge.AppPreferences;
import app.common.CountryLoader;
import app.login.api.ApiFactory;
import app.login.password.host.AccountHost;
import app.login.stats.LoginTracker;
import app.login.util.GmsChecker;
import app.login.util.ScrollToViewHelper;
import app.network2.SchedulerPools;
import app.proxy.ProxyRegistry;
import app.util.StringUtils2;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberFragment extends TimedFragment {
    public ScrollViewEx scrollWrapper;
    public MultiFunctionEditLayout phoneInput;
    public TextView countryCodeView;


    /**
     * Matches only strings made of ASCII digits, the empty string included, so "" passes this test
     * and is caught only by the empty check before it.
     */
    public static final Pattern digitsPattern = Pattern.compile("^[0-9]*$");
    public String countryCode;
    public String countryName;
    /**
     * True once the server accepted the number, either directly or through codes 503 or 710; while
     * false, addVisibilityListener runs the check again.
     */
    public boolean verified;
    /**
     * Stays 0 until the check finishes: 2 on plain success, 1 on code 503, 12 on code 710. It is
     * passed on as "account_type".
     */
    public int accountType = 0;
    /**
     * The running country detection, kept so it can be cancelled when the picker opens or the view
     * is destroyed.
     */
    public CountryLoader phoneHintLoader;
    /**
     * Set by PhoneTextWatcher on text changes and cleared by PhonePrefixCallback after it fills a
     * hinted number; reported as "input" in onFinish.
     */
    public boolean manuallyTyped = false;

    @Override
    public Bundle buildArgs() throws TextChecker.InvalidTextException {
        String phone = phoneInput.getText().toString();

        TextChecker.checkText(phone, R.string.phone_empty_prompt);
        TextChecker.checkText(countryCode, R.string.country_code_empty_prompt);
        // The predicate is true when the number holds any non-digit, so "555 01" gives true and
        // "55501" gives false.
        TextChecker.checkWith(s -> !digitsPattern.matcher(s).find(), phone, R.string.phone_illegal_prompt);

        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("country_name", countryName);
        args.putString("country_code", countryCode);
        args.putInt("account_type", accountType);

        return args;
    }

    public final void requestPhoneHint() {
        // A country that is already set is shown at once. Otherwise detection starts, and its
        // result fills only an empty country code.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
            showCountryLabel();
        } else {
            phoneHintLoader = new CountryLoader(getActivity(), new PhoneResolvedCallback());
            phoneHintLoader.start();
        }

        try {
            // Without a context the hint picker is skipped, but a detection started above keeps
            // running.
            if (getContext() == null) {
                return;
            }

            //构建 HintRequest
            HintRequest.Builder builder = new HintRequest.Builder();
            // Only phone numbers are offered in the picker; e-mail identifiers are turned off.
            builder.setPhoneNumberIdentifierSupported(true);
            builder.setEmailAddressIdentifierSupported(false);
            HintRequest hintRequest = builder.build();

            //定义 GoogleApiClient
            GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(getContext());
            apiClientBuilder.addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API);
            GoogleApiClient googleApiClient = apiClientBuilder.build();

            //展示授权页面。
            PendingIntent pendingIntent = com.google.android.gms.auth.api.Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
            // The chosen credential comes back to onActivityResult with request code 3423. Any
            // failure to build or launch the picker is only printed.
            startIntentSenderForResult(pendingIntent.getIntentSender(), 3423, null, 0, 0, 0, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the result carried a credential with a non-empty id. requestCode is
     * not compared, so onActivityResult tries every result here first.
     */
    public final boolean handleHintResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // An OK result without data is not a hint; returning false lets onActivityResult treat
            // it as a country result.
            if (data == null) {
                return false;
            }

            try {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                if (credential != null && !TextUtils.isEmpty(credential.getId())) {
                    String phone = credential.getId();
                    // A number such as "+15550100" goes to CountryLoader together with
                    // PhonePrefixCallback, which splits off the country code and advances.
                    if (phone.startsWith("+")) {
                        phoneHintLoader = new CountryLoader(getActivity(), phone, new PhonePrefixCallback(this, phone));
                        phoneHintLoader.start();
                    } else {
                        // A number without "+" goes into the input as it is, with the cursor at
                        // the end. The activity is asked to advance at once, keeping the current
                        // country.
                        phoneInput.setText(phone);
                        phoneInput.setSelection(phone.length());
                        // Advancing is skipped when the activity is gone, finishing or not a
                        // PhoneAccountActivity.
                        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof PhoneAccountActivity) {
                            ((PhoneAccountActivity) getActivity()).onNext();
                        }

                    }
                    return true;
                }
            } catch (Exception e2) {
                // A bad extra is printed and counted as not handled.
                e2.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public final void loadCountryAndFill() {
        // Three cases in order: current fields first, then saved preferences when both code and
        // name were saved, otherwise detection.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
            showCountryLabel();

        } else if (TextUtils.isEmpty(AppPreferences.getLastUserCountryCode()) || TextUtils.isEmpty(AppPreferences.getLastUserCountryName())) {
            phoneHintLoader = new CountryLoader(getActivity(), new PhoneResolvedCallback());
            phoneHintLoader.start();
        } else {
            // Restores the country and the last phone; a missing saved phone becomes "", so the
            // cursor goes to position 0.
            countryCode = AppPreferences.getLastUserCountryCode();
            countryName = AppPreferences.getLastUserCountryName();
            String lastPhone = StringUtils2.emptyIfNull(AppPreferences.getLastUserPhone());
            if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
                showCountryLabel();
                phoneInput.setText(lastPhone);
                phoneInput.setSelection(lastPhone.length());
            }
        }

    }

    public final void handleCountryResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The picker returns the code and name in the COUNTRY_CODE and COUNTRY_NAME
                // extras; a cancel or null data leaves the country unchanged.
                countryCode = data.getStringExtra("COUNTRY_CODE");
                countryName = data.getStringExtra("COUNTRY_NAME");
                showCountryLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result not taken as a hint is tried as a country result, and then focus returns to the
        // phone input.
        if (!handleHintResult(requestCode, resultCode, data)) {
            handleCountryResult(resultCode, data);
            phoneInput.requestFocus();

        }
    }

    public void openCountrySelector() {
        // Any running detection is cancelled before the picker opens. The pick arrives with
        // request code 2 and is applied like any country result.
        if (phoneHintLoader != null) {
            phoneHintLoader.cancel();
        }
        ((BaseActivity) getActivity()).startActivityForCallback(ProxyRegistry.get(SelectCountryBridge.class).buildSelectCountryIntent(getContext()), 2, (requestCode, resultCode, data) -> {
            handleCountryResult(resultCode, data);
            phoneInput.requestFocus();
        });
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_phone_number_account_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollWrapper = view.findViewById(R.id.adjust_wrapper);
        phoneInput = view.findViewById(R.id.et_content);
        countryCodeView = view.findViewById(R.id.tv_country_code);
        countryCodeView.setOnClickListener(view1 -> openCountrySelector());
        // Reset on every view creation, so a recreated view checks the number again.
        verified = false;

        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The host activity must implement OnEditorActionListener, or this cast throws; the IME
        // next action is sent to it.
        phoneInput.setOnEditorActionListener((TextView.OnEditorActionListener) getActivity());
        phoneInput.setHint(R.string.phone_hint);
        phoneInput.addTextWatcher(new PhoneTextWatcher(this));

        // With Play Store and Play services the hint picker path runs, and it also sets up the
        // country; without them, saved values or detection fill the fields.
        if (GmsChecker.isPlayStoreAndGmsInstalled()) {
            requestPhoneHint();
        } else {
            loadCountryAndFill();
        }
        new ScrollToViewHelper(scrollWrapper).observeLayoutChanges(phoneInput);
    }

    @Override
    public void onFinish(int duration, boolean isFinished) {
        AccountHost host = (AccountHost) getActivity();
        String extra = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // Both flags are written as the strings "T" or "F".
            jsonObject.put("auto_is_showed", GmsChecker.isPlayStoreAndGmsInstalled() ? "T" : "F");
            jsonObject.put("input", !manuallyTyped ? "F" : "T");

            // The label reads "name code", so a label "Name +1" and the number "5550100" give
            // "Name +15550100". If a JSONException occurs, extra stays empty.
            String countryCode = countryCodeView.getText() + phoneInput.getText().toString();
            jsonObject.put("phone_number", countryCode);

            extra = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginTracker.logSessionReport(host, 1, isFinished, duration, extra);
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean addVisibilityListener(StepCallback callback) {
        // An unverified number triggers checkMobile and the method returns false. The step
        // advances only when callback.proceed is called, either from the success branch or from
        // the error handler.
        if (!verified) {
            String phone = phoneInput.getText().toString();
            ApiFactory.getUserCheckApi()
                    .checkMobile(countryCode, phone, "", PhoneAccountActivity.registerMode)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .compose(new RxLoadingTransformer<>())
                    .subscribe(ok -> {
                        // Plain success is recorded as account type 2.
                        verified = true;
                        accountType = 2;
                        callback.proceed();
                    }, new PhoneCheckErrorHandler(this, callback));
            /* proceeds once the phone check has returned */
            return false;
        }
        // Already verified, so the caller gets true without a new check.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Detection is cancelled before super runs. super.onDestroyView then calls onFinish, which
        // still reads the label and the input.
        if (phoneHintLoader != null) {
            phoneHintLoader.cancel();
        }
        super.onDestroyView();
    }

    public final void showCountryLabel() {
        // Through string concatenation, a null field appears as the text "null".
        countryCodeView.setText(countryName + " " + countryCode);
    }

    public void setCountryCode(String code) {
        countryCode = code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryName(String name) {
        countryName = name;
    }

    public void refreshCountryLabel() {
        showCountryLabel();
    }

    public void setVerified(boolean verify) {
        verified = verify;
    }

    public void setAccountType(int type) {
        accountType = type;
    }

    public void setManuallyTyped(boolean typed) {
        manuallyTyped = typed;
    }

    /**
     * Fills the country only when no country code is set yet, so a choice made or restored earlier
     * is kept; the number argument is not used.
     */
    class PhoneResolvedCallback implements CountryLoader.Callback {

        @Override
        public void onCountryLoaded(String name, String code, String number) {
            if (TextUtils.isEmpty(getCountryCode())) {
                setCountryName(name);
                setCountryCode(code);
                refreshCountryLabel();
            }
        }
    }

}
