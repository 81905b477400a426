/*
 * Mirrors an edited text into a VerificationCodeLayout. Each change first sets the layout's
 * suppress-change flag, and afterTextChanged then pushes the whole current string to the layout
 * with setText.
 */
package com.app.main.login.phone.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrario.kwik.login.phone.widget.VerificationCodeLayout;

public class VerificationCodeWatcher implements TextWatcher {

    public final VerificationCodeLayout layout;

    public VerificationCodeWatcher(VerificationCodeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged always runs before afterTextChanged for the same edit, so the flag is set
        // before setText is called.
        VerificationCodeLayout.setSuppressChange(layout, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable is passed on as an empty string, so setText never receives null.
        layout.setText(s != null ? s.toString() : "");
    }
}
