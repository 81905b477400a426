/*
 * Checks that CrashHandler, installed over an earlier default handler, writes crash/last_crash.txt
 * under the files dir and passes the very same throwable on to that earlier handler.
 */
package app.feed.report;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CrashHandlerTest {
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void recordsTheCrashAndHandsItToThePreviousHandler() {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        // Built while the capturing lambda is the default, which is the handler the test expects
        // crashes to be passed on to.
        CrashHandler handler = new CrashHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);

        RuntimeException crash = new RuntimeException("boom");
        // Called directly rather than by throwing, so no thread dies and the test thread keeps
        // running.
        handler.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn.get());
        assertTrue(new File(AppContext.get().getFilesDir(), "crash/last_crash.txt").exists());
    }
}
