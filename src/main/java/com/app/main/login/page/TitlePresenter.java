/*
 * Replaces the login title with the "title" string extra from the session's launch intent, when
 * that extra is present.
 */
package com.app.main.login.page;

import android.text.TextUtils;
import android.widget.TextView;

import app.login.session.SessionHolder;

public class TitlePresenter extends LoginItemPresenter {

    public TextView titleText;

    @Override
    public void onCreateView() {
        super.onCreateView();
        titleText = (TextView) getRootView();
    }

    @Override
    public void onBind(Object data, SessionHolder model) {
        super.onBind(data, model);
        String title = model.session.getIntent().getStringExtra("title");
        // A missing or empty extra leaves the text the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }
}
