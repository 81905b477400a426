/*
 * Static helpers: one reads the music attached to a tag response's first feed, the other tests
 * whether a music entry carries a sound photo id.
 */
package app.tag.music;

import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.tag.model.MusicTagResponse;

import app.util.CollectionUtils;

import java.util.List;

public final class TagMusicUtil {

    /**
     * Only the first item is read; if the item list is empty or the first photo has no music, the
     * result is null.
     */
    public static Music extractMusic(MusicTagResponse response) {
        List<Feed> items = response.getItems();
        if(!CollectionUtils.isEmpty(items)) {
            Music music = items.get(0).mPhoto.mMusic;
            if (music != null) {
                return music;
            }
        }
        return null;
    }

    public static boolean hasSoundPhoto(UgcMusic music) {
        return music != null && !TextUtils.isEmpty(music.mSoundPhotoId);
    }

}
