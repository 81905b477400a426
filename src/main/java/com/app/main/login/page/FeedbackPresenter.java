/*
 * Turns the feedback sentence on the login page into a link to the feedback web page. onBind looks
 * for the attachment phrase inside the full sentence. If the phrase is found, only that range gets
 * a FeedbackClickableSpan and a medium typeface. If not, the whole TextView becomes clickable.
 * Both paths end in onFeedbackClick, which logs the click and then starts a web view intent built
 * through ProxyRegistry.
 */
package com.app.main.login.page;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import app.net.api.url.ActivityStack;
import app.net.api.url.UrlBuilder2;
import app.login.stats.LoginEventLogger;
import app.login.session.SessionHolder;
import app.proxy.ProxyRegistry;
import app.common.ResourceUtils;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

public class FeedbackPresenter extends LoginItemPresenter {

    public TextView feedbackText;

    @Override
    public void onCreateView() {
        super.onCreateView();
        feedbackText = (TextView) getRootView();
    }

    public void onFeedbackClick() {
        LoginEventLogger.logFeedbackLinkClick();
        openFeedbackPage();
    }

    public final ClickableSpan createFeedbackSpan() {
        return new FeedbackClickableSpan(this);
    }

    public final void openFeedbackPage() {
        String url = UrlBuilder2.buildUrl(ActivityStack.FEEDBACK_URL, 1);
        WebViewIntentParams param = new WebViewIntentParams(url, "ks://feedback");
        Intent intent = ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(param);
        // The intent is started from the presenter's activity, so this needs the presenter to be
        // attached to one.
        getActivity().startActivity(intent);
    }

    @Override
    public void onBind(Object data, SessionHolder model) {
        super.onBind(data, model);
        String target = ResourceUtils.getFormattedString(R.string.login_feedback_attachment);
        String source = ResourceUtils.getFormattedString(R.string.login_feedback_not_login);
        // Example: with source "Can't log in? Feedback" and target "Feedback", start is 14 and the
        // span covers 14 to 22.
        int start = source.indexOf(target);
        // A translation may not contain the target phrase; indexOf then returns -1 and the whole
        // text becomes the link.
        if (start == -1) {
            feedbackText.setText(source);
            feedbackText.setOnClickListener(v -> onFeedbackClick());
            return;
        }
        SpannableString spannableString = new SpannableString(source);
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from spreading over text inserted at either of
        // its edges.
        spannableString.setSpan(createFeedbackSpan(), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan(ResourceUtils.getFormattedString(R.string.font_family_medium)),
                start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackText.setText(spannableString);
        // A transparent highlight hides the colored background a pressed link would otherwise
        // flash.
        feedbackText.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes touches on the text to ClickableSpan.onClick; without it the
        // span would never fire.
        feedbackText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
