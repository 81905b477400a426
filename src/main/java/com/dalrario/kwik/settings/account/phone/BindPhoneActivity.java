/*
 * Hosts the phone-binding screen: a ChangePhoneFragment takes the launch intent's extras as its
 * arguments, and the nested builder makes that launch intent. When the screen finishes after a
 * number is bound, and the caller asked for it, a contacts upload is started.
 */
package com.dalrario.kwik.settings.account.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.service.UploadContactsService;

import app.account.phone.ChangePhoneFragment;
import app.bridge.AppConfigStore;
import app.common.main.base.activity.SingleFragmentActivity;

/** Binds a first phone number: the new-number screen with no old number. */
public class BindPhoneActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        // A new empty Bundle is passed when the intent carries no extras, so the fragment always
        // gets non-null arguments.
        return ChangePhoneFragment.newInstance(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
    }

    @Override
    public String getPageUrl() {
        return "ks://bind/phone";
    }

    @Override
    public void finish() {
        // Both checks are needed: the caller must have opted in through
        // setReadContactsAfterBind(true), and AppConfigStore must hold a non-empty bound number,
        // so backing out without binding starts no upload.
        if (getIntent().getBooleanExtra("arg_read_contacts_after_bind", false)
                && !TextUtils.isEmpty(AppConfigStore.getBindPhone())) {
            UploadContactsService.start();
        }
        super.finish();
    }

    public static class BindPhoneIntentBuilder {
        private final Intent intent;

        public BindPhoneIntentBuilder(Context context) {
            intent = new Intent(context, BindPhoneActivity.class);
        }

        /**
         * Stores the flag that finish() reads; if this is never called, finish() sees false.
         */
        public BindPhoneIntentBuilder setReadContactsAfterBind(boolean readContacts) {
            intent.putExtra("arg_read_contacts_after_bind", readContacts);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
