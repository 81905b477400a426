package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertTrue;

import app.core.bridge.context.AppContext;
import app.player.SdkLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
    logInit.onApplicationCreate(AppContext.get());
    new KsClipLogInitModule().onApplicationCreate(AppContext.get());

    SdkLogger.logInfo("Benchmark", "startAsync:true");
    SdkLogger.logErrorWithThrowable("Benchmark", "start failed", new IllegalStateException("no service"));

    File logFile = new File(new File(AppContext.get().getCacheDir(), "log"), "app.log");
    String log = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
    assertTrue(log, log.contains(" I ") && log.contains("KSClipLog/Benchmark: startAsync:true"));
    assertTrue(log, log.contains("KSClipLog/Benchmark: no service"));
  }
}
