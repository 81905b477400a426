/*
 * Saves log entries to DatabaseLogStorage and reads them back in batches to check order and full
 * parsing. It then marks one entry as failed twice and checks its failure count and time. Finally
 * it deletes that entry and checks that only the other entry is left.
 */
package app.log.storage;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.logproto.common.LogEnvelope;
import app.logproto.common.UserInfo;
import app.proto.client.log.event.nano.model.KeyValueRecord;
import app.proto.client.log.event.nano.model.LogRecord;
import app.proto.client.log.packet.nano.LogEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DatabaseLogStorageTest {

  /**
   * Builds an entry with a fixed session, user 42 and a key-value record. The key is the only
   * field that differs, so saved entries can be told apart.
   */
  private static LogEntry entry(String key) {
    LogEntry entry = new LogEntry();
    entry.sessionId = "session-1";
    entry.commonInfo = new LogEnvelope();
    entry.commonInfo.user = new UserInfo();
    entry.commonInfo.user.userId = 42L;
    entry.logRecord = new LogRecord();
    entry.logRecord.keyValueRecord = new KeyValueRecord();
    entry.logRecord.keyValueRecord.key = key;
    entry.logRecord.keyValueRecord.value = "v";
    return entry;
  }

  @Test
  public void savedEntriesComeBackParsedInOrderAndLeaveWhenDeleted() {
    // The named database file holds the rows across the save, load and delete calls below.
    DatabaseLogStorage storage =
        new DatabaseLogStorage(RuntimeEnvironment.getApplication(), "log_test_db");
    storage.save(entry("first"));
    storage.save(entry("second"));

    // A batch limit of 500 is far above the two saved entries, so both come back, in save order.
    LogEntry[] batch = storage.loadBatch(500);
    assertEquals(2, batch.length);
    assertEquals("first", batch[0].logRecord.keyValueRecord.key);
    assertEquals("second", batch[1].logRecord.keyValueRecord.key);
    // The user id in the nested common info is read back as well, so the entry must be stored and
    // parsed whole.
    assertEquals(42L, batch[1].commonInfo.user.userId);
    // The helper never sets a client timestamp, so a positive value here was filled in by the
    // storage.
    assertTrue(batch[0].clientTimestamp > 0);

    // Two failures on the same id add up to a count of 2. The first failure time is recorded as a
    // positive value.
    storage.markFailed(batch[0].id);
    storage.markFailed(batch[0].id);
    assertEquals(2, storage.getFailedCount(batch[0].id));
    assertTrue(storage.getFirstFailTime(batch[0].id) > 0);

    // Deletion goes by the entries passed in, here only the first, so "second" is the one left on
    // the next load.
    storage.deleteBatch(new LogEntry[] {batch[0]});
    LogEntry[] rest = storage.loadBatch(500);
    assertEquals(1, rest.length);
    assertEquals("second", rest[0].logRecord.keyValueRecord.key);
  }
}
