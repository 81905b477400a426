/*
 * Puts a downloaded image into the view it was requested for once FileLoader reports success.
 */
package app.message.image;

import android.util.Log;

import com.dalrario.kwik.image.KwaiImageView;

import f.l.i.message.MediaMessage;
import app.im2.session.download.FileLoader;

import java.io.File;
import java.util.Objects;

public final class KwaiImageLoadCallback extends FileLoader.LoadCallback {
    public final KwaiImageView imageView;
    public final MediaMessage media;

    public KwaiImageLoadCallback(KwaiImageView imageView, MediaMessage media) {
        this.imageView = imageView;
        this.media = media;
    }

    @Override
    public void onProgress(int taskId, int progress, int total) {
        Log.d("MessageActivity", "task:" + taskId + " on progress:" + progress);
    }

    @Override
    public void onSuccess(int taskId, String filePath) {
        // If the view's tag now holds a different message, the finished download is dropped
        // instead of overwriting that view's image.
        if (Objects.equals(imageView.getTag(), media)) {
            imageView.loadFile(new File(filePath), 0, 0);
        }
    }
}
