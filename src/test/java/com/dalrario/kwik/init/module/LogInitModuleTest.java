/*
 * Runs LogInitModule through attach and then create, followed by
 * KsClipLogInitModule.onApplicationCreate. It then logs one info line and one error line through
 * SdkLogger. Afterwards it reads every file in cacheDir/log into one string and looks for both
 * lines with multiline regexes.
 */
package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertTrue;

import app.core.bridge.context.AppContext;
import app.player.SdkLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class LogInitModuleTest {

  @Test
  public void sdkLogLinesReachTheAppLogFileOnceBothModulesRan() throws Exception {
    LogInitModule logInit = new LogInitModule();
    logInit.onApplicationAttachBaseContext(AppContext.get());
    // Attach comes before create, in the same order the Application lifecycle uses.
    logInit.onApplicationCreate(AppContext.get());
    new KsClipLogInitModule().onApplicationCreate(AppContext.get());

    SdkLogger.logInfo("Benchmark", "startAsync:true");
    // The expected error line carries the throwable's message "no service", not the "start failed"
    // text.
    SdkLogger.logErrorWithThrowable("Benchmark", "start failed", new IllegalStateException("no service"));

    // the log manager writes the lines to the dated files in the app's log folder
    String log = "";
    // All files are joined, so the order in which listFiles returns them does not matter to the
    // regex searches.
    for (File file : new File(AppContext.get().getCacheDir(), "log").listFiles()) {
      log += new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
    // (?m) lets ^ and $ match at each line break. The line must start with the "I/" level prefix
    // and carry the [KSClipLog] tag before the message. The whole log is passed as the failure
    // message.
    assertTrue(log, Pattern.compile("(?m)^I/.*\\[KSClipLog\\] Benchmark: startAsync:true$").matcher(log).find());
    assertTrue(log, Pattern.compile("(?m)^E/.*\\[KSClipLog\\] Benchmark: no service$").matcher(log).find());
  }
}
