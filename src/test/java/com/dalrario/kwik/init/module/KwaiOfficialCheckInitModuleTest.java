/*
 * Checks that once the official-check init module has run, an Activity that reaches resume gets
 * finished. The finish can arrive after resume returns, so the test polls with a wall-clock
 * deadline instead of asserting at once.
 */
package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import app.core.util.ApplicationHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class KwaiOfficialCheckInitModuleTest {

    @Test
    public void anUnofficialBuildFinishesTheActivityThatResumes() throws InterruptedException {
        // ApplicationHolder receives the application before the module's onApplicationCreate is
        // called.
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        new KwaiOfficialCheckInitModule().onApplicationCreate(RuntimeEnvironment.getApplication());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
        // The activity is still live after create and start, which ties the finish to the resume
        // step.
        assertFalse(controller.get().isFinishing());
        controller.resume();

        // Allows up to 5 seconds, sleeping 20 ms and idling the main looper on each pass, so a
        // finish posted from another thread can still land.
        long deadline = System.currentTimeMillis() + 5000;
        while (!controller.get().isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the deadline passed without a finish, this fails.
        assertTrue(controller.get().isFinishing());
    }
}
