/*
 * NoUnderlineSpan subclass that forwards a tap on its text range to
 * FeedbackPresenter.onFeedbackClick, so the click is logged and the page opens.
 */
package com.app.main.login.page;

import android.view.View;

import app.login.util.NoUnderlineSpan;

public class FeedbackClickableSpan extends NoUnderlineSpan {
    public final FeedbackPresenter presenter;

    public FeedbackClickableSpan(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View textView) {
        presenter.onFeedbackClick();
    }
}
