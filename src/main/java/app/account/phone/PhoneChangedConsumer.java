package app.account.phone;

import android.app.Activity;

import app.bridge.AppConfigStore;
import app.feed.response.EmptyResult;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import user.privacy.model.KeyValue;

/**
 * The server moved the account to the new number: keep it as the bound phone, tell the settings page
 * and close.
 */
public class PhoneChangedConsumer implements Consumer<EmptyResult> {
    public final ChangePhoneFragment fragment;
    public final String countryCode;
    public final String phone;

    public PhoneChangedConsumer(ChangePhoneFragment fragment, String countryCode, String phone) {
        this.fragment = fragment;
        this.countryCode = countryCode;
        this.phone = phone;
    }

    @Override
    public void accept(EmptyResult result) {
        AppConfigStore.setBindPhone(countryCode + phone);
        EventBus.getDefault().post(new KeyValue("bind_phone", countryCode + phone));
        if (fragment.getActivity() != null) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
