package app.message.image;

import android.net.Uri;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;

import f.l.i.message.MediaMessage;
import app.chat.support.UriCache;
import app.im2.session.download.FileLoader;

public final class ImageLoadHelper {

    public static void loadImage(KwaiImageView imageView, MediaMessage media) {
        Uri uri = UriCache.getInstance().getUri(media);
        if (uri != null) {
            imageView.setImageUri(uri);
        } else {
            loadFromSource(imageView, media);
        }
    }

    public static void loadFromSource(KwaiImageView imageView, MediaMessage media) {
        if (media.getSourceUrl().startsWith("ks://")) {
            // The placeholder stays until the download callback loads the file, and only if the
            // view still belongs to this message.
            imageView.setImageResource(R.drawable.background_album_noimage);
            FileLoader.getInstance().load(media, media.getSourceUrl(), true, true,
                    new KwaiImageLoadCallback(imageView, media));
        } else {
            imageView.setImageUrl(media.getSourceUrl());
        }
    }
}
