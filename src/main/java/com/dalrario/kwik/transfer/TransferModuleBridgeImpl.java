/*
 * Implements the transfer bridge by always reporting itself available, using the splash screen
 * intent as the root activity, and handing URI-to-intent resolution to IntentResolver along with
 * the caller's finish flag.
 */
package com.dalrario.kwik.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;
import com.dalrario.kwik.transfer.splash.SplashActivity;

import app.router.intent.IntentResolver;

public final class TransferModuleBridgeImpl implements TransferModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Intent createRootActivityIntent(Context context) {
    return SplashActivity.createIntent(context);
  }

  @Override
  public Intent createIntentViaUri(Context context, Uri uri, boolean finishCurrent) {
    return IntentResolver.resolve(context, uri, finishCurrent);
  }
}
