/*
 * ClickableSpan that forwards a tap on its text range to PrivacyPresenter.onPrivacyClick. It
 * extends ClickableSpan directly rather than NoUnderlineSpan, so the platform's default link
 * styling applies.
 */
package com.app.main.login.page;

import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacyClickableSpan extends ClickableSpan {
    public final PrivacyPresenter presenter;

    public PrivacyClickableSpan(PrivacyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.onPrivacyClick();
    }
}
