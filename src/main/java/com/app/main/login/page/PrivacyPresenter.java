/*
 * Turns the privacy sentence on the login page into a link to the privacy policy web page. onBind
 * finds the agreement phrase inside the full sentence. If the phrase is found, it gets a
 * PrivacyClickableSpan and a medium typeface over just that range. If not, the whole TextView is
 * made clickable. Either way a tap reaches onPrivacyClick, which logs the click before opening the
 * page.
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
import app.login.stats.LoginEventLogger;
import app.login.session.SessionHolder;
import app.proxy.ProxyRegistry;
import app.common.ResourceUtils;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

public class PrivacyPresenter extends LoginItemPresenter {

    public TextView privacyText;

    @Override
    public void onCreateView() {
        super.onCreateView();
        privacyText = (TextView) getRootView();
    }

    public void onPrivacyClick() {
        LoginEventLogger.logPrivacyPolicyClick();
        openPrivacyPage();
    }

    public final ClickableSpan createPrivacySpan() {
        return new PrivacyClickableSpan(this);
    }

    public final void openPrivacyPage() {
        // Unlike the feedback page, the URL constant is passed as it is, with no UrlBuilder2 step.
        WebViewIntentParams param = new WebViewIntentParams(ActivityStack.PRIVACY_URL, "ks://protocol");
        Intent intent = ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(param);
        getActivity().startActivity(intent);
    }

    @Override
    public void onBind(Object data, SessionHolder model) {
        super.onBind(data, model);
        String target = ResourceUtils.getFormattedString(R.string.signup_agreement_attachment);
        String source = ResourceUtils.getFormattedString(R.string.login_privacy_policy);
        // Example: with source "By continuing you accept the Privacy Policy" and target "Privacy
        // Policy", start is 29 and both spans cover 29 to 43.
        int start = source.indexOf(target);
        // If the phrase is missing, for example in a translation, a plain click listener on the
        // whole text takes the span's place.
        if (start == -1) {
            privacyText.setText(source);
            privacyText.setOnClickListener(v -> onPrivacyClick());
            return;
        }
        SpannableString spannableString = new SpannableString(source);
        spannableString.setSpan(createPrivacySpan(), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The typeface family name is read from a string resource and applied only over the link
        // range.
        spannableString.setSpan(new TypefaceSpan(ResourceUtils.getFormattedString(R.string.font_family_medium)),
                start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spannableString);
        privacyText.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, taps on the text would never reach the span's onClick.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
