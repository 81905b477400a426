/*
 * Checks that PreferenceInitModule.onApplicationAttachBaseContext installs a bridge in
 * PreferenceBridgeHolder. JsonUtils then gets SharedPreferences through that bridge, and the
 * bridge's JSON helpers are checked on null and malformed input. The @After hook clears the static
 * bridge.
 */
package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.PreferencesWrapper;
import app.core.bridge.context.AppContext;
import app.net.api.JsonUtils;
import app.prefs.PreferenceBridgeHolder;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PreferenceInitModuleTest {

    @After
    public void clearBridge() {
        // The holder is static, so the bridge would otherwise outlive this test in the same JVM.
        PreferenceBridgeHolder.setBridge(null);
    }

    @Test
    public void preferenceFilesAndJsonGoThroughTheBridgeSetAtAttach() {
        Context context = RuntimeEnvironment.getApplication();
        new PreferenceInitModule().onApplicationAttachBaseContext(context);

        assertTrue(JsonUtils.getPreferences("DefaultPreferenceHelper") instanceof PreferencesWrapper);
        // commit() writes synchronously, so the plain Context read below sees the value at once.
        JsonUtils.getPreferences("DefaultPreferenceHelper").edit().putLong("last_rating_time", 7).commit();
        // Reading the same file name directly from the platform shows that the wrapper stores into
        // the ordinary SharedPreferences file.
        assertEquals(7, context.getSharedPreferences("DefaultPreferenceHelper", Context.MODE_PRIVATE)
                .getLong("last_rating_time", 0));
        assertEquals("", PreferenceBridgeHolder.getBridge().getSpecialValue("device"));
        // A null object gives null JSON rather than an exception.
        assertNull(PreferenceBridgeHolder.getBridge().toJson(null));
        // Malformed JSON such as "{" gives null rather than throwing.
        assertNull(PreferenceBridgeHolder.getBridge().fromJson("{", Integer.class));
    }
}
