/*
 * Verifies a phone number with a code typed into codeEditText. The fragment arguments supply the
 * number (falling back to the stored bound phone), an optional prompt, and whether this is a
 * security check. Confirm calls submitVerify. For a security check, it signs a timestamp with a
 * fetched key pair, calls verifyTrustDevice, and returns RESULT_OK with any token. Otherwise
 * verifyMobile runs, and success launches ChangePhoneActivity with request code 2; the result from
 * that activity finishes this one. The helper listener classes reach the views through the static
 * getters.
 */
package app.account.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.account.phone.ChangePhoneActivity;
import com.dalrario.kwik.settings.account.phone.widget.CountryMessageLayout;
import com.dalrario.kwik.settings.account.phone.widget.verifycode.VerifyCodeView;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import com.app.main.base.activity.ActivityHelper;
import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;
import app.bridge.AppConfigStore;
import app.bridge.DeviceConfig;
import app.changephone.verify.ButtonEnabler;
import app.common.ErrorHandler;
import app.common.ResourceUtils;
import app.network2.SchedulerPools;
import app.network.ResponseMapper;
import app.proxy.ProxyRegistry;
import app.sheet.ListeningBaseFragment;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.StringUtils2;
import app.util.ViewUtils;
import app.net.api.url.ActivityStack;
import user.api.UserApis;

import java.util.HashMap;
import java.util.Map;

public class PhoneVerifyFragment extends ListeningBaseFragment implements View.OnClickListener, ActivityResultListener {
    public EditText codeEditText;
    public VerifyCodeView verifyCodeView;
    public TextView phoneText;
    public TextView promptText;
    public TextView confirmButton;
    public TextView linkText;
    public CountryMessageLayout countryLayout;
    /**
     * Holds the full number including its country code; the code is stripped wherever the number
     * is sent.
     */
    public String phoneNumber;
    /**
     * Chooses between verifyTrustDevice and verifyMobile in submitVerify, and between verify types
     * in VerifyCodeListener.
     */
    public boolean securityVerify;

    @Override
    public String getTitleText() {
        // The title comes from the arg_page_uri argument, so a fragment created without arguments
        // throws here.
        return getArguments().getString("arg_page_uri");
    }

    /**
     * Needs getView(), so it runs from onViewCreated. Every later setup step and click handler
     * uses these fields.
     */
    public final void bindViews() {
        codeEditText = (EditText) getView().findViewById(R.id.verify_et);
        verifyCodeView = (VerifyCodeView) getView().findViewById(R.id.verify_tv);
        phoneText = (TextView) getView().findViewById(R.id.phone_et);
        promptText = (TextView) getView().findViewById(R.id.verify_phone_prompt_tv);
        confirmButton = (TextView) getView().findViewById(R.id.verify_phone_confirm_tv);
        linkText = (TextView) getView().findViewById(R.id.link);
        countryLayout = (CountryMessageLayout) getView().findViewById(R.id.country_code_layout);
        linkText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void navigateToChangePhone() {
        String countryCode = countryLayout.getCountryMessage().countryCode;
        String countryName = countryLayout.getCountryMessage().countryName;
        ((BaseActivity) getActivity()).addActivityResultListener(this);
        // Registering before the launch lets handleActivityResult see request code 2 when
        // ChangePhoneActivity returns. The typed code and the number without its country code are
        // passed on.
        ChangePhoneActivity.launch(
                getActivity(),
                StringUtils2.emptyIfNull(codeEditText.getText()),
                phoneNumber.replace(countryCode, ""),
                countryCode,
                countryName,
                2);
    }

    @SuppressLint("CheckResult")
    public final void submitVerify() {
        String countryCode = countryLayout.getCountryMessage().countryCode;
        // String.replace removes every occurrence of countryCode; for example, "441234567890" with
        // "44" becomes "1234567890".
        String phone = phoneNumber.replace(countryCode, "");
        String code = StringUtils2.emptyIfNull(codeEditText.getText());
        Map<String, String> params = new HashMap<>();
        params.put("mobileCountryCode", countryCode);
        params.put("mobile", phone);
        RxLoadingTransformer.LoadingConfig loadingConfig =
                new RxLoadingTransformer.LoadingConfig((BaseActivity) getActivity());
        loadingConfig.setMessageRes(R.string.processing_and_wait);

        // The same typed code goes under mobileCode for a security check and under verifyCode
        // otherwise. Both requests share the mobile fields and the loading dialog config.
        if (securityVerify) {
            params.put("mobileCode", code);
            submitSecurityVerify(countryCode, phone, params, loadingConfig);
        } else {
            params.put("verifyCode", code);
            // Success ignores the response body and moves on to ChangePhoneActivity. Errors go to
            // VerifyErrorHandler, which logs them before calling onVerifyError.
            UserApis.getSettingsApi()
                    .verifyMobile(params)
                    .compose(new RxLoadingTransformer<>(loadingConfig))
                    .map(new ResponseMapper<>())
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(response -> navigateToChangePhone(), new VerifyErrorHandler(this));
        }
    }

    @Override
    public void onClick(View view) {
        // In bindViews only the link and confirm views register this listener; other ids are
        // ignored.
        int viewId = view.getId();
        if (viewId == R.id.link) {
            // The link opens the user agreement page in a WebView through the proxied
            // WebViewModuleBridge.
            WebViewIntentParams params = new WebViewIntentParams(ActivityStack.USER_AGREEMENT);
            getActivity().startActivity(
                    ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(params));
        } else if (viewId == R.id.verify_phone_confirm_tv) {
            submitVerify();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, before any view exists. An empty or missing number falls back
        // to AppConfigStore.getBindPhone().
        phoneNumber = getArguments().getString("arg_phone_number");
        phoneNumber = TextUtils.isEmpty(phoneNumber) ? AppConfigStore.getBindPhone() : phoneNumber;
        // securityVerify defaults to false when the argument is absent.
        securityVerify = getArguments().getBoolean("arg_account_security_verify", false);
        return ViewUtils.inflate(container, R.layout.fragment_verify_phone);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // promptText is already bound, because onViewCreated runs before onActivityCreated. The
        // prompt is shown only when the argument is non-empty.
        if (!TextUtils.isEmpty(getArguments().getString("prompt"))) {
            promptText.setText(getArguments().getString("prompt"));
            promptText.setVisibility(View.VISIBLE);
        }
    }

    public void onVerifySuccess(String serviceToken) {
        ToastUtil.normal(R.string.verify_success, new Object[0]);
        // With an empty token the activity still finishes with RESULT_OK but no data; otherwise
        // the token is passed back as arg_token.
        if (TextUtils.isEmpty(serviceToken)) {
            getActivity().setResult(Activity.RESULT_OK);
        } else {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("arg_token", serviceToken));
        }
        getActivity().finish();
    }

    public void onVerifyError(Throwable throwable) {
        ErrorHandler.handleError(throwable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before anything below touches them.
        bindViews();
        // The link keeps its layout visibility unless the rebind appeal setting is on.
        if (AppConfigStore.isRebindAppealOn()) {
            linkText.setVisibility(View.VISIBLE);
        }
        // The country layout shows the fixed number and is disabled, so the country cannot be
        // changed here. VerifyCodeListener and submitVerify later read the country code from it.
        countryLayout.setPhoneNumber(phoneNumber);
        countryLayout.setEnabled(false);
        countryLayout.setOnCountryCodeFetchedListener(new ConfirmTextListener(this));
        confirmButton.setBackground(DrawableFactory.createArcDrawable(
                R.color.color_177fe2_alpha_87, ResourceUtils.getDimenPx(R.dimen.kwai_dimen_20dp), true));
        verifyCodeView.setBackground(DrawableFactory.createArcDrawable(R.color.color_177fe2, 0, true));
        verifyCodeView.setTextColor(
                ColorStateUtils.loadStateListFromResources(
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.color.color_ffffff,
                        R.color.color_000000_alpha_82));
        // When the code view is ready, VerifyCodeListener gives it the country code, the number
        // and the verify type, and clears the typed code.
        verifyCodeView.setOnBlockPreparedListener(new VerifyCodeListener(this));
        // As codeEditText changes, ButtonEnabler enables or disables confirm through
        // PhoneInputStateListener.
        new ButtonEnabler(codeEditText).setListener(new PhoneInputStateListener(this));
    }

    @SuppressLint("CheckResult")
    public final void submitSecurityVerify(
            String countryCode,
            String phone,
            Map<String, String> params,
            RxLoadingTransformer.LoadingConfig loadingConfig) {
        // Once the key pair is fetched, the current time in milliseconds becomes raw. It is signed
        // with the private key as secret and sent with the Base64 public key and the encoded
        // device model. On success the response's mServiceToken goes to onVerifySuccess. Errors go
        // straight to onVerifyError, without VerifyErrorHandler.
        ActivityHelper.fetchKeyPair()
                .flatMap(keyPair -> {
                    long timestamp = System.currentTimeMillis();
                    String raw = String.valueOf(timestamp);
                    params.put("publicKey", Base64.encodeToString(keyPair.getPublic().getEncoded(), 2));
                    params.put("deviceName", DeviceConfig.getEncodedDeviceModel());
                    params.put("deviceMod", DeviceConfig.getEncodedDeviceModel());
                    params.put("raw", raw);
                    params.put("secret", ActivityHelper.sign(keyPair.getPrivate(), raw));
                    return UserApis.getAccountBindApi().verifyTrustDevice(params);
                })
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .compose(new RxLoadingTransformer<>(loadingConfig))
                .subscribe(
                        response -> onVerifySuccess(response.mServiceToken),
                        error -> onVerifyError(error));
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code from ChangePhoneActivity finishes this activity; other request codes are
        // ignored.
        if (requestCode == 2) {
            getActivity().finish();
        }
    }

    /**
     * These static getters let the listener classes in this package read the fields of a given
     * fragment.
     */
    public static String getPhoneNumber(PhoneVerifyFragment ref) {
        return ref.phoneNumber;
    }

    public static TextView getPhoneText(PhoneVerifyFragment ref) {
        return ref.phoneText;
    }

    public static CountryMessageLayout getCountryLayout(PhoneVerifyFragment ref) {
        return ref.countryLayout;
    }

    public static VerifyCodeView getVerifyCodeView(PhoneVerifyFragment ref) {
        return ref.verifyCodeView;
    }

    public static String maskPhoneNumber(String phone) {
        return maskPhone(phone);
    }

    public static EditText getCodeEditText(PhoneVerifyFragment ref) {
        return ref.codeEditText;
    }

    public static TextView getConfirmButton(PhoneVerifyFragment ref) {
        return ref.confirmButton;
    }

    public static boolean isSecurityVerify(PhoneVerifyFragment ref) {
        return ref.securityVerify;
    }

    /**
     * Masks the four characters just before the last four. For example, "12345678901" becomes
     * "123****8901", and the 8-character "12345678" becomes "****5678". Input shorter than 8
     * characters is returned unchanged.
     */
    public static String maskPhone(String phone) {
        if (phone.length() < 8) {
            return phone;
        }
        StringBuilder builder = new StringBuilder(phone);
        builder.replace(builder.length() - 8, builder.length() - 4, "****");
        return builder.toString();
    }
}
