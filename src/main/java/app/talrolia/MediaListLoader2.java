/*
 * Supplies the media list for TalroLiaFragment2: it reads the folder stored under "key_path" in
 * the host fragment's arguments and hands the query to MediaConverter.listMedia.
 */
package app.talrolia;

import android.os.Bundle;

import com.dalrario.kwik.model.Media;

import app.common.MediaConverter;
import app.data.loader.MediaListLoader;

import io.reactivex.Observable;

import java.util.List;

public class MediaListLoader2 extends MediaListLoader {
    public final TalroLiaFragment2 host;

    public MediaListLoader2(TalroLiaFragment2 host) {
        this.host = host;
    }

    @Override
    public Observable<List<Media>> queryMedia() {
        Bundle args = host.getArguments();
        // Missing arguments give a null folder instead of an exception, and the second listMedia
        // argument is always null here.
        String folder = args == null ? null : args.getString("key_path");
        return MediaConverter.listMedia(folder, null);
    }
}
