/*
 * Starts the log service with a log folder and level passed in its intent, writes two entries
 * through the static writeLog entry point, then reads the day's log files back. An entry without a
 * business name is expected in the day's .empty.log file. An entry with business name pay is
 * expected in its own .pay.log file, which holds nothing of the other entry.
 */
package com.kwai.logger.internal;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import app.logger.LogEntries;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class LogServiceTest {

  @Test
  public void linesGoToTheDefaultFileAndABusinessToItsOwn() throws Exception {
    File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "obiwan");
    // The folder and level reach the service as intent extras; 63 is passed as the level value.
    Intent intent = new Intent().putExtra("logFolder", folder.getPath()).putExtra("log_level", 63);
    LogService service = Robolectric.buildService(LogService.class, intent).create().get();
    // Both create and onBind run before any line is written.
    service.onBind(intent);

    LogService.writeLog(bundle(new LogEntries.LogEntry(4, "feed", "loaded", null)));
    LogEntries.LogEntry paid = new LogEntries.LogEntry(16, "pay", "refused", null);
    // Setting businessName is expected to send this entry to a file of its own, named after that
    // business.
    paid.businessName = "pay";
    LogService.writeLog(bundle(paid));

    // File names start with today's date in yyyy-MM-dd form, built here the same way so the files
    // can be found.
    String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    String main = read(new File(folder, "logger/" + day + ".empty.log"));
    String pay = read(new File(folder, "logger/" + day + ".pay.log"));
    assertTrue(main, main.contains("[feed] [main]loaded"));
    // The pay file's line is expected to start with "E/" for this entry and must not contain the
    // feed entry's text.
    assertTrue(pay, pay.startsWith("E/") && pay.contains("[main]refused") && !pay.contains("loaded"));
  }

  /**
   * Adds the process name and timestamp to each entry's bundle; the [main] tag in the expected
   * lines comes from process_name.
   */
  private static Bundle bundle(LogEntries.LogEntry entry) {
    Bundle bundle = entry.toBundle();
    bundle.putString("process_name", "main");
    bundle.putLong("timestamp", entry.timestamp);
    return bundle;
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }
}
