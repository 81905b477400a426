/*
 * Hosts the SMS verification screen, where a PhoneVerifyFragment receives the launch intent's
 * extras as its arguments. PhoneVerifyIntentBuilder fills those extras with the page uri, phone
 * number, security flag and prompt. The activity then reports the page uri back as its page url.
 */
package com.dalrario.kwik.settings.account.phone;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.account.phone.PhoneVerifyFragment;
import app.common.main.base.activity.SingleFragmentActivity;

/**
 * Verifies the account's phone number with an SMS code: before the number is changed, or, in
 * security mode, to trust this device at login.
 */
public class PhoneVerifyActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        PhoneVerifyFragment fragment = new PhoneVerifyFragment();
        // Unlike the other phone screens, the extras are passed as they are, so the arguments are
        // null when the intent carries no extras.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public String getPageUrl() {
        // Returns null for an intent not made by the builder, since only the builder's constructor
        // sets arg_page_uri.
        return getIntent().getStringExtra("arg_page_uri");
    }

    public static class PhoneVerifyIntentBuilder {
        private final Intent intent;

        /**
         * The page uri is required here and not a setter, so every built intent carries one.
         */
        public PhoneVerifyIntentBuilder(Context context, String pageUri) {
            intent = new Intent(context, PhoneVerifyActivity.class).putExtra("arg_page_uri", pageUri);
        }

        public PhoneVerifyIntentBuilder setPhoneNumber(String phoneNumber) {
            intent.putExtra("arg_phone_number", phoneNumber);
            return this;
        }

        public PhoneVerifyIntentBuilder setSecurityVerify(boolean securityVerify) {
            intent.putExtra("arg_account_security_verify", securityVerify);
            return this;
        }

        public PhoneVerifyIntentBuilder setPrompt(String prompt) {
            intent.putExtra("prompt", prompt);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
