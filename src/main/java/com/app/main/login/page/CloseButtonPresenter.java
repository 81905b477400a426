/*
 * Shows the title-bar close icon and, when it is tapped, finishes the session activity held by the
 * caller context.
 */
package com.app.main.login.page;

import android.widget.ImageView;

import app.login.session.SessionHolder;
import f.j.d.theme.view.ThemeViews;

import com.dalrario.kwik.login.R;

public class CloseButtonPresenter extends LoginItemPresenter {

    public ImageView closeButton;

    @Override
    public void onCreateView() {
        super.onCreateView();
        // The root view given to this presenter is the close button itself, so the layout must
        // bind an ImageView here or the cast fails.
        closeButton = (ImageView) getRootView();
    }

    @Override
    public void onBind(Object data, SessionHolder model) {
        super.onBind(data, model);
        ThemeViews.applyImageRes(closeButton, R.drawable.ic_titlebar_close);
        closeButton.setOnClickListener(view -> getCallerContext().session.finish());
    }
}
