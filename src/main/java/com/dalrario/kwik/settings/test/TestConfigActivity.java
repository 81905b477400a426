package com.dalrario.kwik.settings.test;

import android.app.Activity;
import android.os.Bundle;

import app.settings.debug.TestConfigFragment;

/** Hosts the debug settings that point the app at test servers. */
public class TestConfigActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new TestConfigFragment()).commit();
        }
    }
}
