/*
 * Immutable event describing one music item being added (isAdd true) or removed, tagged with a
 * source string; FavoriteMusicAdapter posts it with "FAVORITE" and FavoriteMusicFragment consumes
 * it.
 */
package app.music.event;

import com.dalrario.kwik.model.Music;

public class MusicChangeEvent {
    public final Music music;
    public final boolean isAdd;
    public final String source;
    public MusicChangeEvent(Music music, boolean isAdd, String source) {
        this.music = music;
        this.isAdd = isAdd;
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public Music getMusic() {
        return music;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
