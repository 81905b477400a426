/*
 * Contract for an activity that hosts a Yoda web view and supplies its layout resource.
 */
package com.kwai.yoda.interfaces;

import androidx.annotation.Keep;

import com.kwai.yoda.bridge.YodaBaseWebView;

import app.bridge.activity.ActivityBase;

@Keep
public interface ITalriNorViewActivity extends ActivityBase {

  YodaBaseWebView getWebView();

  int getLayoutResId();
}
