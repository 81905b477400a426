/*
 * Callback interface that receives a clicked music item and its list position.
 */
package app.music.click;

import com.dalrario.kwik.model.Music;

public interface MusicClickListener {
    void onMusicClick(Music music, int position);
}
