/*
 * Instagram web sign-in using the token response type. onCreate builds the authorize URL from the
 * client id and redirect URI resources and loads it in a WebView with JavaScript enabled. Every
 * navigation passes through onRedirect. Pages outside the redirect URI load normally, and the
 * redirect itself is stopped so the token can be read from its fragment.
 */
package com.dalrario.kwik.login.sso;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrario.kwik.login.R;

import app.login.provider.InstagramPlatform;
import app.login.sso.SSOBaseActivity;

/**
 * Instagram's web sign-in: the authorize page is opened in a web view, and the redirect back
 * carries the access token in its fragment, or an error.
 */
public class InstagramSSOActivity extends SSOBaseActivity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onRedirect(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(Uri.parse("https://api.instagram.com/oauth/authorize/").buildUpon()
                .appendQueryParameter("client_id", getString(R.string.instagram_client_id))
                .appendQueryParameter("redirect_uri", getString(R.string.instagram_redirect_uri))
                .appendQueryParameter("response_type", "token")
                .build().toString());
    }

    public boolean onRedirect(String url) {
        // A URL that does not start with the redirect URI returns false, so the web view loads it
        // as usual.
        if (!url.startsWith(getString(R.string.instagram_redirect_uri))) {
            return false;
        }
        String fragment = Uri.parse(url).getFragment();
        // Putting "?" in front turns the fragment into a query string that getQueryParameter can
        // parse; a fragment of access_token=abc gives abc.
        String token = fragment == null ? null : Uri.parse("?" + fragment).getQueryParameter("access_token");
        // A missing fragment, or one without an access_token value such as an error reply, cancels
        // the login.
        if (TextUtils.isEmpty(token)) {
            cancelLogin();
        } else {
            new InstagramPlatform().saveToken(token);
            finishWithResult(RESULT_OK, new Intent());
        }
        // Returning true in both branches stops the web view from loading the redirect URI itself.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back cancels the login instead of moving back through the web view's history.
        cancelLogin();
    }
}
