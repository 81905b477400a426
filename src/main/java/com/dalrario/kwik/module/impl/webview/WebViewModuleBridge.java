/*
 * Turns a WebViewIntentParams object into an Intent, and that single method is the whole contract.
 */
package com.dalrario.kwik.module.impl.webview;

import android.content.Intent;

import app.proxy.Availability;

public interface WebViewModuleBridge extends Availability {
    Intent buildIntent(WebViewIntentParams webViewIntentParams);
}
