/*
 * Writes the encoded bytes of a Fresco result to a file and signals completion through a latch
 * that the requesting thread waits on. Bytes go to path plus ".temp" and are renamed to path only
 * after the copy returns, so the final name never appears while the copy is running. In every case
 * the source and streams are closed, and each callback counts the latch down after the success or
 * failure runnable has run.
 */
package app.image.datasource;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import app.util.io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

public final class FileCacheWriter extends BaseDataSubscriber<com.facebook.common.references.CloseableReference<PooledByteBuffer>> {
    public final String path;
    /**
     * The callbacks read and close this field and ignore their parameter. cacheToFile passes the
     * same source it subscribes this writer to.
     */
    public final DataSource dataSource;
    public final Runnable successCallback;
    public final Runnable failureCallback;
    public final CountDownLatch latch;

    public FileCacheWriter(String path, DataSource dataSource, Runnable successCallback,
                           Runnable failureCallback, CountDownLatch latch) {
        this.path = path;
        this.dataSource = dataSource;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        this.latch = latch;
    }

    @Override
    public void onFailureImpl(DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> source1) {
        try {
            dataSource.close();
            if (failureCallback != null) {
                failureCallback.run();
            }
        } finally {
            latch.countDown();
        }
    }

    @Override
    public void onNewResultImpl(DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> source) {
        FileOutputStream out = null;
        com.facebook.common.memory.PooledByteBufferInputStream ref = null;
        File target = new File(path + ".temp");
        com.facebook.common.references.CloseableReference result = null;
        try {
            result = (com.facebook.common.references.CloseableReference) dataSource.getResult();
            PooledByteBuffer buffer = (PooledByteBuffer) result.get();
            ref = new com.facebook.common.memory.PooledByteBufferInputStream(buffer);
            out = new FileOutputStream(target);
            IoUtils.copy(ref, out);
            target.renameTo(new File(path));
            if (successCallback != null) {
                successCallback.run();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            target.delete();
            if (failureCallback != null) {
                failureCallback.run();
            }
        } finally {
            dataSource.close();
            IoUtils.closeQuietly(ref);
            com.facebook.common.references.CloseableReference.closeSafely(result);
            IoUtils.closeQuietly(out);
            // This is counted down last, so the waiting thread resumes only after cleanup and the
            // chosen runnable have finished.
            latch.countDown();
        }

    }
}
