/*
 * An activity that asks the ValvaRio bridge from ProxyRegistry to show its menu right after base
 * creation, and asks again on every touch-down the activity receives; it reports no URL for
 * itself.
 */
package com.dalrario.kwik.transfer.component;

import android.os.Bundle;
import android.view.MotionEvent;

import com.dalrario.kwik.module.impl.valvario.ValvaRioModuleBridge;

import app.activity.BaseActivity;
import app.proxy.ProxyRegistry;

public class ProductRootActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProxyRegistry.get(ValvaRioModuleBridge.class).showValvaRioMenu(getSupportFragmentManager(), null);
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN reopens the menu and consumes the event; moves and releases go through
        // the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ProxyRegistry.get(ValvaRioModuleBridge.class).showValvaRioMenu(getSupportFragmentManager(), null);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
