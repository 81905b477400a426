package com.dalrario.kwik.transfer.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;

import app.proxy.ProxyRegistry;

/**
 * The root screen (TransferModuleBridge.createRootActivityIntent): hands over to the home screen, with
 * the home params it was given. The launcher opens home itself.
 */
public class SplashActivity extends Activity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeIntentParams params = getIntent().getParcelableExtra("home_intent_params");
        startActivity(ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(params));
        finish();
    }
}
