/*
 * Keeps an access-ordered map from key to value lengths, along with a running byte total that open
 * builds by scanning the directory. open checks the journal header, load rebuilds entries from
 * complete sets of value files, and readJournal sets the redundant-operation count. get, edit,
 * remove and commit each append a line through log, which submits a JournalRebuildTask to a
 * single-thread executor once needsRebuild holds. An Editor writes temporary files that complete
 * renames into place before trimming.
 */
package app.diskcache;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * A bounded cache of values kept as files in one directory: with one value per entry it is the
 * file named by the key, with several value i is the file "key.i". An edit writes "name.tmp" files and renames them on commit.
 * When the values outgrow maxSize, the least recently used entries go first; recency is the
 * files' modification time, so it survives a restart. The "journal" file's first line holds the app
 * version and value count the directory was written with (opening with others empties it); the
 * lines after it log each operation, and the log is rewritten once most of it is redundant.
 */
public final class DiskLruCache implements Closeable {
    static final String JOURNAL = "journal";
    static final String TMP = ".tmp";
    /**
     * Keys are 1 to 120 letters, digits, '_', '.' or '-', so a key is always a plain file name;
     * dots are allowed, which is why load splits on the last one.
     */
    private static final Pattern KEY = Pattern.compile("[a-zA-Z0-9_.-]{1,120}");

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Access order means each get or put moves a key to the end, so iteration starts at the least
     * recently used entry; each value is an array of per-index byte lengths.
     */
    private final LinkedHashMap<String, long[]> entries = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Keys with an open Editor; there is at most one editor per key.
     */
    private final Set<String> editing = new HashSet<>();
    /**
     * Sum of all lengths in entries, kept in step by load, remove, trimToSize and complete.
     */
    private long size;
    private boolean closed;
    private String header;
    private Writer journalWriter;
    /**
     * Counts journal lines beyond one per live entry, and drives the rebuild decision.
     */
    private int redundantOpCount;
    /**
     * One thread, so rebuilds run one at a time and off the caller's thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (valueCount <= 0 || maxSize <= 0) {
            throw new IllegalArgumentException("valueCount and maxSize must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File journal = new File(directory, JOURNAL);
        cache.header = appVersion + " " + valueCount;
        // Example: a journal starting "3 2" opened with version 4 has header "4 2", so every value
        // file is deleted and the journal holds only the new header.
        if (!journal.exists() || !cache.header.equals(journalLines(journal).get(0))) {
            cache.deleteValueFiles();
            Files.write(journal.toPath(), (cache.header + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // load runs before readJournal, because readJournal subtracts the entry count that load
        // fills in.
        cache.load();
        readJournal(cache);
        cache.journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journal, true), StandardCharsets.UTF_8));
        return cache;
    }

    private static List<String> journalLines(File journal) throws IOException {
        // Splitting on "\n" drops trailing empty strings, so a header-only file gives one line.
        return Arrays.asList(new String(Files.readAllBytes(journal.toPath()), StandardCharsets.UTF_8).split("\n"));
    }

    static Writer getJournal(DiskLruCache cache) {
        return cache.journalWriter;
    }

    /** Counts the logged operations that no longer describe a live entry. */
    static void readJournal(DiskLruCache cache) throws IOException {
        if (cache.journalWriter != null) {
            cache.journalWriter.flush();
        }
        int operations = journalLines(new File(cache.directory, JOURNAL)).size() - 1;
        // Example: a header plus 10 lines with 4 live entries gives 6; fewer lines than entries
        // gives 0.
        cache.redundantOpCount = Math.max(0, operations - cache.entries.size());
    }

    static boolean needsRebuild(DiskLruCache cache) {
        // Both limits must hold: 2000 redundant with 1500 entries rebuilds, while 2500 with 3000
        // entries does not.
        return cache.redundantOpCount >= 2000 && cache.redundantOpCount >= cache.entries.size();
    }

    /** Replaces the log with one CLEAN line per live entry. */
    static void rebuildJournal(DiskLruCache cache) throws IOException {
        if (cache.journalWriter != null) {
            // The old writer is closed before the rename replaces its file; the new writer appends
            // to the rebuilt journal.
            cache.journalWriter.close();
        }
        File journal = new File(cache.directory, JOURNAL);
        File tmp = new File(cache.directory, JOURNAL + TMP);
        StringBuilder text = new StringBuilder(cache.header).append('\n');
        for (String key : cache.entries.keySet()) {
            text.append("CLEAN ").append(key).append('\n');
        }
        // Written to journal.tmp first and then renamed, so a failed write leaves the old journal
        // in place; redundantOpCount is not reset here.
        Files.write(tmp.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        if (!tmp.renameTo(journal)) {
            throw new IOException("cannot rename " + tmp);
        }
        cache.journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journal, true), StandardCharsets.UTF_8));
    }

    static void setRedundantOpCount(DiskLruCache cache, int count) {
        cache.redundantOpCount = count;
    }

    private void log(String operation, String key) {
        // The writer is null after close, so a late log is dropped.
        if (journalWriter == null) {
            return;
        }
        try {
            journalWriter.write(operation + " " + key + "\n");
            journalWriter.flush();
        } catch (IOException e) {
            return;
        }
        // Every line counts, even a CLEAN for a live entry; readJournal later recomputes the exact
        // figure from the file.
        redundantOpCount++;
        if (needsRebuild(this)) {
            executor.submit(new JournalRebuildTask(this));
        }
    }

    private void deleteValueFiles() {
        File[] files = directory.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && !JOURNAL.equals(file.getName())) {
                file.delete();
            }
        }
    }

    private void load() {
        Map<String, File[]> found = new HashMap<>();
        File[] files = directory.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (!file.isFile() || JOURNAL.equals(name)) {
                continue;
            }
            // Temporary files of edits never committed, and journal.tmp, are deleted here.
            if (name.endsWith(TMP)) {
                file.delete();
                continue;
            }
            // With one value, the whole name is the key at index 0. Otherwise "a.b.2" gives key
            // "a.b" at index 2, and a name with no dot counts as index 0.
            int dot = valueCount == 1 ? -1 : name.lastIndexOf('.');
            String key = dot < 0 ? name : name.substring(0, dot);
            int index = dot < 0 ? 0 : parseIndex(name.substring(dot + 1));
            // A bad suffix such as "a.7" with three values, or "a.x", gets the file deleted.
            if (index < 0 && dot >= 0) {
                file.delete();
                continue;
            }
            File[] values = found.get(key);
            if (values == null) {
                values = new File[valueCount];
                found.put(key, values);
            }
            values[index] = file;
        }
        List<Map.Entry<String, File[]>> complete = new ArrayList<>();
        for (Map.Entry<String, File[]> entry : found.entrySet()) {
            // A key missing any value index is incomplete, and all of its files are deleted.
            if (Arrays.asList(entry.getValue()).contains(null)) {
                for (File file : entry.getValue()) {
                    if (file != null) {
                        file.delete();
                    }
                }
            } else {
                complete.add(entry);
            }
        }
        Collections.sort(complete, new Comparator<Map.Entry<String, File[]>>() {
            @Override
            public int compare(Map.Entry<String, File[]> a, Map.Entry<String, File[]> b) {
                // Sorted by the modification time of value 0, oldest first, so inserting in this
                // order leaves the least recently used entry at the head of the map.
                return Long.compare(a.getValue()[0].lastModified(), b.getValue()[0].lastModified());
            }
        });
        for (Map.Entry<String, File[]> entry : complete) {
            long[] lengths = new long[valueCount];
            for (int i = 0; i < valueCount; i++) {
                lengths[i] = entry.getValue()[i].length();
                size += lengths[i];
            }
            entries.put(entry.getKey(), lengths);
        }
    }

    private int parseIndex(String text) {
        try {
            int index = Integer.parseInt(text);
            // Returns -1 for non-numbers and for indexes at or above valueCount; load also rejects
            // any negative result.
            return index < valueCount ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    File valueFile(String key, int index) {
        // Example: key "img" at index 1 is the file "img.1" with several values, and just "img"
        // with one.
        return new File(directory, valueCount == 1 ? key : key + "." + index);
    }

    private void checkOpen(String key) {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
        // A null key skips the pattern check; clear passes null so that only the closed state is
        // checked.
        if (key != null && !KEY.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match " + KEY.pattern() + ": " + key);
        }
    }

    /** The entry's values, or null when there is none; marks the entry as just used. */
    public synchronized Snapshot get(String key) {
        checkOpen(key);
        // This lookup is itself an access, and it moves the key to the end.
        if (entries.get(key) == null) {
            return null;
        }
        File[] files = new File[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            files[i] = valueFile(key, i);
            // Touching each file records the use on disk, since load orders entries by
            // modification time after a restart.
            files[i].setLastModified(now);
        }
        log("READ", key);
        return new Snapshot(files);
    }

    /** Null while another edit of the key is open. */
    public synchronized Editor edit(String key) {
        checkOpen(key);
        // add returns false when the key already has an editor.
        if (!editing.add(key)) {
            return null;
        }
        log("DIRTY", key);
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        checkOpen(key);
        // An open edit of the key is not cancelled; if it is committed, it then counts as a new
        // entry and must set every value.
        long[] lengths = entries.remove(key);
        if (lengths == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            valueFile(key, i).delete();
            size -= lengths[i];
        }
        log("REMOVE", key);
        return true;
    }

    /** Removes every entry that is not being edited; the cache stays open. */
    public synchronized void clear() {
        checkOpen(null);
        // Iterates over a copy of the keys, since remove changes the map; remove does not consult
        // editing, so keys under an open edit are removed as well.
        for (String key : new ArrayList<>(entries.keySet())) {
            remove(key);
        }
    }

    public synchronized long size() {
        return size;
    }

    public File getDirectory() {
        return directory;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        close(false);
    }

    /** Closes the cache, first bringing it within maxSize when trim is set; open edits can no longer commit. */
    public synchronized void close(boolean trim) {
        if (closed) {
            return;
        }
        if (trim) {
            // Trimming runs while the cache is still open, and its removals are not logged.
            trimToSize();
        }
        closed = true;
        try {
            journalWriter.close();
        } catch (IOException e) {
        }
        journalWriter = null;
        executor.shutdown();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, long[]>> it = entries.entrySet().iterator();
        // Example: maxSize 100 and size 130, with eldest entry A of 20 bytes being edited and next
        // entry B of 40. A is skipped and B removed, leaving size 90, so the loop ends; if only
        // edited entries remain, size can stay above maxSize.
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, long[]> eldest = it.next();
            if (editing.contains(eldest.getKey())) {
                continue;
            }
            it.remove();
            for (int i = 0; i < valueCount; i++) {
                valueFile(eldest.getKey(), i).delete();
                size -= eldest.getValue()[i];
            }
        }
    }

    private synchronized void complete(Editor editor, boolean success) throws IOException {
        // Released first, so the key can be edited again whatever the outcome, even if a rename
        // below throws.
        editing.remove(editor.key);
        File[] written = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File tmp = new File(valueFile(editor.key, i).getPath() + TMP);
            written[i] = tmp.exists() ? tmp : null;
        }
        boolean isNew = entries.get(editor.key) == null;
        // A commit applies only when the cache is open and, for a new entry, every value was set;
        // an existing entry may replace just some of its values.
        if (success && !closed && !(isNew && Arrays.asList(written).contains(null))) {
            long[] lengths = isNew ? new long[valueCount] : entries.get(editor.key);
            for (int i = 0; i < valueCount; i++) {
                if (written[i] != null) {
                    File clean = valueFile(editor.key, i);
                    // The old file is deleted first so that renameTo does not meet an existing
                    // target.
                    clean.delete();
                    if (!written[i].renameTo(clean)) {
                        throw new IOException("cannot rename " + written[i]);
                    }
                    // Example: an old length of 50 and a new one of 80 adds 30 to size.
                    size += clean.length() - lengths[i];
                    lengths[i] = clean.length();
                }
            }
            entries.put(editor.key, lengths);
            log("CLEAN", editor.key);
            // The committed key is now last in access order, so trimming evicts it only after
            // every other entry that is not being edited.
            trimToSize();
            return;
        }
        for (File tmp : written) {
            if (tmp != null) {
                tmp.delete();
            }
        }
        if (success) {
            throw new IOException(closed ? "cache is closed" : "edit of a new entry did not set every value");
        }
    }

    /** The values of an entry as they were when it was read. */
    public final class Snapshot implements Closeable {
        private final File[] files;

        Snapshot(File[] files) {
            this.files = files;
        }

        public File getFile(int index) {
            // These are the live value paths, not copies, so a later commit renames new data over
            // them.
            return files[index];
        }

        public String getString(int index) throws IOException {
            return new String(Files.readAllBytes(files[index].toPath()), StandardCharsets.UTF_8);
        }

        @Override
        public void close() {
        }
    }

    /** Writes new values of one entry; nothing shows until commit. */
    public final class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        public void set(int index, String value) throws IOException {
            // Each call rewrites the index's .tmp file, so the last set before commit wins.
            try (OutputStream out = new FileOutputStream(valueFile(key, index).getPath() + TMP)) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            }
        }

        public void commit() throws IOException {
            // Throws after cleanup when the cache is closed or a new entry lacks a value; the key
            // is released either way.
            complete(this, true);
        }

        public void abort() throws IOException {
            complete(this, false);
        }
    }
}
