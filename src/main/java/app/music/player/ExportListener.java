/*
 * Finishes an export from the cache once the cache task reports its end state. On success the
 * temporary sourceFile is moved to targetFile; on failure or cancellation sourceFile is deleted.
 * Every outcome logs the time elapsed since startMillis and counts doneLatch down once, which
 * releases a thread waiting on that latch for the export to end.
 */
package app.music.player;

import android.util.Log;

import com.kwai.cache.CacheTask;

import app.util.file.FileUtils2;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class ExportListener implements CacheTask.CacheTaskListener {
    public final MusicPlayer player;
    public final File sourceFile;
    public final File targetFile;
    public final long startMillis;
    public final CountDownLatch doneLatch;

    public ExportListener(MusicPlayer player,
                   File sourceFile,
                   File targetFile,
                   long startMillis,
                   CountDownLatch doneLatch) {
        this.player = player;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
        this.startMillis = startMillis;
        this.doneLatch = doneLatch;
    }

    @Override
    public void onCancelled() {
        FileUtils2.delete(sourceFile);
        Log.i("MusicPlayer", "export cancel. take " + (System.currentTimeMillis() - startMillis) + " ms");
        doneLatch.countDown();
    }

    @Override
    public void onFailed(int code) {
        FileUtils2.delete(sourceFile);
        Log.i("MusicPlayer", "export fail " + code + ". take " + (System.currentTimeMillis() - startMillis) + " ms");
        doneLatch.countDown();
    }

    @Override
    public void onSuccessful() {
        FileUtils2.moveFile(sourceFile, targetFile);
        // The size is read from targetFile, so it reflects the file after the move.
        Log.i("MusicPlayer", "music file size: " + targetFile.length());
        Log.i("MusicPlayer", "export success. take " + (System.currentTimeMillis() - startMillis) + " ms");
        // countDown is the last step in each callback, so a waiting thread only wakes after the
        // file has been moved or deleted.
        doneLatch.countDown();
    }
}
