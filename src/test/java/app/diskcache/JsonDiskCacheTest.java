/*
 * Tests JsonDiskCache, a Gson-backed store in a cache folder, and DiskLruCache. The first test
 * reopens the store, then checks the stored values, file names, expiry and clearing. The other
 * tests use DiskLruCache directly to check eviction of the least recently used entry by size and
 * the shrinking of its journal after many reads.
 */
package app.diskcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.bridge.context.AppContext;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class JsonDiskCacheTest {
  private static final Type LIST = new TypeToken<List<String>>() {}.getType();

  @Test
  public void storedValuesSurviveReopenAndExpiredOnesReadAsMissing() {
    File dir = new File(AppContext.get().getCacheDir(), "json");
    JsonDiskCache.init(new JsonDiskCache.CacheConfig(dir, new Gson()));
    // An expiry of -1 keeps the value with no deadline, while the second entry's deadline is
    // already one second in the past.
    JsonDiskCache.put("cities.v2", Arrays.asList("Lima", "Oslo"), LIST, -1L);
    JsonDiskCache.put("old", Arrays.asList("x"), LIST, System.currentTimeMillis() - 1000);

    // Re-initialising on the same folder means the reads below must come from disk.
    JsonDiskCache.init(new JsonDiskCache.CacheConfig(dir, new Gson()));

    assertEquals(Arrays.asList("Lima", "Oslo"), JsonDiskCache.<List<String>>get("cities.v2", LIST));
    assertEquals(new File(dir, "cities.v2"), JsonDiskCache.getFile("cities.v2"));
    assertNull(JsonDiskCache.get("old", LIST));
    // An expired key still counts as present to contains, even though get returns null for it.
    assertTrue(JsonDiskCache.contains("old"));
    JsonDiskCache.clear();
    assertFalse(JsonDiskCache.contains("cities.v2"));
  }

  @Test
  public void leastRecentlyUsedEntryGoesWhenTheCacheOutgrowsItsSize() throws Exception {
    // The size limit is 10 and each value is 4 characters. A third entry would bring the total to
    // 12, so one entry must go. Reading a first leaves b the least recently used, and the size
    // settles at 8.
    DiskLruCache cache = DiskLruCache.open(new File(AppContext.get().getCacheDir(), "lru"), 1, 1, 10);
    for (String key : new String[] {"a", "b"}) {
      DiskLruCache.Editor editor = cache.edit(key);
      editor.set(0, "1234");
      editor.commit();
    }
    cache.get("a").close();
    DiskLruCache.Editor editor = cache.edit("c");
    editor.set(0, "1234");
    editor.commit();

    assertNull(cache.get("b"));
    assertEquals("1234", cache.get("a").getString(0));
    assertEquals(8, cache.size());
  }

  @Test
  public void journalOfManyReadsIsRewrittenAndTheEntryStaysAfterReopen() throws Exception {
    File dir = new File(AppContext.get().getCacheDir(), "journal");
    DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 100);
    DiskLruCache.Editor editor = cache.edit("a");
    editor.set(0, "1234");
    editor.commit();
    for (int i = 0; i < 2100; i++) {
      cache.get("a").close();
    }
    List<String> lines = Files.readAllLines(new File(dir, "journal").toPath());
    // The journal may be rebuilt off the calling thread, so it is re-read every 20 ms for up to 5
    // s until it drops to 2000 lines or fewer.
    for (long end = System.currentTimeMillis() + 5000; lines.size() > 2000 && System.currentTimeMillis() < end; Thread.sleep(20)) {
      lines = Files.readAllLines(new File(dir, "journal").toPath());
    }
    cache.close();

    assertTrue(lines.size() < 2000);
    // After the rebuild the journal starts with the line "1 1" and a single CLEAN record for a,
    // instead of one line per read.
    assertEquals(Arrays.asList("1 1", "CLEAN a"), lines.subList(0, 2));
    assertEquals("1234", DiskLruCache.open(dir, 1, 1, 100).get("a").getString(0));
  }
}
