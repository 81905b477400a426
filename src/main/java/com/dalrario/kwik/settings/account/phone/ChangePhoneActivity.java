/*
 * Hosts the change-number screen in a ChangePhoneFragment built from the launch intent's extras.
 * launch() packs the verify code and the phone number with its country into those extras. It
 * starts the screen for a result, so the caller gets the outcome in onActivityResult under the
 * given request code.
 */
package com.dalrario.kwik.settings.account.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.account.phone.ChangePhoneFragment;
import app.common.main.base.activity.SingleFragmentActivity;

/** Moves the account to a new phone number once the old one is verified. */
public class ChangePhoneActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        // An empty Bundle is used when no extras were given, so opening the screen without
        // launch() still yields non-null arguments.
        return ChangePhoneFragment.newInstance(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
    }

    @Override
    public String getPageUrl() {
        return "ks://bind/changephone";
    }

    public static void launch(Activity activity, String verifyCode, String phoneNumber, String countryCode,
            String countryName, int requestCode) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class)
                .putExtra("arg_verify_code", verifyCode)
                .putExtra("arg_phone_number", phoneNumber)
                .putExtra("arg_country_code", countryCode)
                .putExtra("arg_country_name", countryName);
        activity.startActivityForResult(intent, requestCode);
    }
}
