/*
 * Collects a new phone number and the code sent to it, then submits a bind request when the
 * arguments carry no old number, or a rebind request carrying the old number, its country and its
 * code. onCreate reads the arguments and onViewCreated binds the views, chooses the page, fills
 * the country layout and wires the listeners. A tap on the confirm text leads to submitVerify, and
 * its result goes to PhoneChangedConsumer on the main scheduler. ButtonEnabler watches both inputs
 * for ConfirmEnableListener, and PhoneTextWatcher drives the clear button through
 * updateClearVisibilityOf. The static getters give these helper classes access to the views.
 */
package app.account.phone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.account.phone.widget.CountryMessageLayout;
import com.dalrario.kwik.settings.account.phone.widget.verifycode.VerifyCodeView;

import user.api.UserApis;
import app.feed.response.EmptyResult;
import app.network2.response.ApiResponse;
import app.changephone.country.CountryCallback;
import app.changephone.verify.ButtonEnabler;
import app.common.CountryLoader;
import app.common.ResourceUtils;
import app.net.handler.ThrowableLogger;
import app.sheet.ListeningBaseFragment;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.StringUtils2;
import app.util.ViewUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for moving the account to a new phone number, or binding a first one when no old number
 * is given. The old number, its country and the code verifying it come from the arguments. The new
 * values come from the views.
 */
public class ChangePhoneFragment extends ListeningBaseFragment implements View.OnClickListener {

    /**
     * Holds the country for the new number; submitVerify reads the new country code from here, not
     * from countryCode.
     */
    public CountryMessageLayout countryLayout;
    public VerifyCodeView verifyCodeView;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView promptText;
    public TextView confirmText;
    public View clearLayout;
    public ImageView clearImage;
    /**
     * Old number from the arguments; when it is null or empty, both submitVerify and onViewCreated
     * take the bind path.
     */
    public String phoneNumber;
    public String countryCode;
    public String countryName;
    /**
     * Code that verified the old number, sent only on rebind; submitVerify has a local of the same
     * name for the new code, so it reads this one as this.verifyCode.
     */
    public String verifyCode;

    /**
     * These static accessors let listener classes in this package reach the fragment's views.
     */
    public static CountryMessageLayout getCountryLayoutOf(ChangePhoneFragment fragment) {
        return fragment.countryLayout;
    }

    public static VerifyCodeView getVerifyCodeViewOf(ChangePhoneFragment fragment) {
        return fragment.verifyCodeView;
    }

    public static EditText getPhoneInputOf(ChangePhoneFragment fragment) {
        return fragment.phoneInput;
    }

    public static EditText getCodeInputOf(ChangePhoneFragment fragment) {
        return fragment.codeInput;
    }

    public static TextView getConfirmTextOf(ChangePhoneFragment fragment) {
        return fragment.confirmText;
    }

    @SuppressLint("CheckResult")
    public final void submitVerify() {
        // Both inputs are read at the moment of the tap, so edits made after the confirm button
        // was enabled are included.
        String phone = StringUtils2.emptyIfNull(phoneInput.getText());
        String verifyCode = StringUtils2.emptyIfNull(codeInput.getText());
        // This is the layout's current country, which the device lookup or the picker may have
        // changed since onViewCreated set it.
        String phoneCountry = countryLayout.getCountryMessage().countryCode;
        Observable<ApiResponse<EmptyResult>> request;
        if (TextUtils.isEmpty(phoneNumber)) {
            // No old number (the bind page): the new number is the account's first.
            Map<String, String> params = new HashMap<>();
            params.put("mobileCountryCode", phoneCountry);
            params.put("mobile", phone);
            params.put("verifyCode", verifyCode);
            request = UserApis.getAccountBindApi().bindMobile(params);
        } else {
            // The arguments are the old country, number and code first, then the new country,
            // number and code.
            request = UserApis.getSettingsApi().rebindMobile(countryCode, phoneNumber, this.verifyCode,
                    phoneCountry, phone, verifyCode);
        }
        // The new country and number captured here go to PhoneChangedConsumer with the result;
        // failures are only passed to ThrowableLogger.
        request.map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(new PhoneChangedConsumer(this, phoneCountry, phone), new ThrowableLogger());
    }

    public final void clearPhoneInput() {
        phoneInput.setText("");
    }

    /**
     * Must run after onCreateView, since every lookup goes through getView(); the three listeners
     * are attached here.
     */
    public final void bindViews() {
        codeInput = (EditText) getView().findViewById(R.id.verify_et);
        verifyCodeView = (VerifyCodeView) getView().findViewById(R.id.verify_tv);
        phoneInput = (EditText) getView().findViewById(R.id.phone_et);
        promptText = (TextView) getView().findViewById(R.id.verify_phone_prompt_tv);
        confirmText = (TextView) getView().findViewById(R.id.verify_phone_confirm_tv);
        clearLayout = getView().findViewById(R.id.clear_layout);
        clearImage = (ImageView) getView().findViewById(R.id.clear_img);
        countryLayout = getView().findViewById(R.id.country_code_layout);
        clearLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Only the clear area and the confirm text are dispatched; clicks from any other view do
        // nothing.
        int id = v.getId();
        if (id == R.id.clear_layout) {
            clearPhoneInput();
        } else if (id == R.id.verify_phone_confirm_tv) {
            submitVerify();
        }
    }

    public static void updateClearVisibilityOf(ChangePhoneFragment fragment, Editable editable) {
        fragment.updateClearVisibility(editable);
    }

    /**
     * A null editable counts as empty; INVISIBLE rather than GONE keeps the space the clear area
     * takes in the layout.
     */
    public final void updateClearVisibility(Editable editable) {
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            ViewUtils.setVisibility(clearLayout, View.INVISIBLE, true);
        } else {
            ViewUtils.setVisibility(clearLayout, View.VISIBLE, true);
        }
    }

    /**
     * The bundle must not be null, since onCreate reads from getArguments() without a check.
     */
    public static Fragment newInstance(Bundle bundle) {
        ChangePhoneFragment fragment = new ChangePhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A missing key gives null; a null phone number selects the bind page.
        verifyCode = arguments.getString("arg_verify_code");
        phoneNumber = arguments.getString("arg_phone_number");
        countryCode = arguments.getString("arg_country_code");
        countryName = arguments.getString("arg_country_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ViewUtils.inflate(container, R.layout.change_phone);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        // Country code and number are joined with no separator; with no old number the line is hidden.
        if (TextUtils.isEmpty(phoneNumber)) {
            promptText.setVisibility(View.GONE);
            // No old number's country (the bind page): the device's, found as the login page finds it.
            new CountryLoader(getActivity(), new CountryCallback(countryLayout)).start();
        } else {
            // The tip text receives the old country code followed by the old number.
            promptText.setText(ResourceUtils.getFormattedString(R.string.change_phone_new_tip, countryCode + phoneNumber));
        }
        confirmText.setBackground(DrawableFactory.createArcDrawable(R.color.color_177fe2_alpha_87, ResourceUtils.getDimenPx(R.dimen.kwai_dimen_20dp), true));
        // VerifyClickListener calls this listener before it checks the phone number and country
        // code.
        verifyCodeView.setOnBlockPreparedListener(new VerifyBlockPreparedListener(this));
        verifyCodeView.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff, R.color.color_ffffff, R.color.color_ffffff, R.color.color_ffffff, R.color.color_000000_alpha_82));
        verifyCodeView.setBackground(DrawableFactory.createArcDrawable(R.color.color_177fe2, 0, true));
        clearImage.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.inputbox_btn_clear_normal));
        // The layout starts with the argument country; on the bind page both values may be null
        // until the loader's callback writes the device country into the layout's message.
        CountryMessageLayout.CountryMessage countryMessage = new CountryMessageLayout.CountryMessage();
        countryMessage.countryCode = countryCode;
        countryMessage.countryName = countryName;
        countryLayout.setCountryMessage(countryMessage);
        // Both inputs must hold text before ConfirmEnableListener is told to enable confirming;
        // clearing either one tells it to disable again.
        new ButtonEnabler(phoneInput, codeInput).setListener(new ConfirmEnableListener(this));
    }

}
