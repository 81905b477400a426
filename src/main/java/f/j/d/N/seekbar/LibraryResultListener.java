/*
 * Receives the music picked in the library screen, stores it in the shared selection, broadcasts
 * the change and notifies the music controller.
 */
package f.j.d.N.seekbar;

import android.content.Intent;

import com.dalrario.kwik.model.MusicInfo;

import app.activity.callback.ActivityResultDispatcher;
import f.j.d.N.seekbar.placeholder.Placeholder;

public class LibraryResultListener extends ActivityResultDispatcher {

    public final LibrarySection section;

    public LibraryResultListener(LibrarySection section){
        this.section = section;
    }

    @Override
    public void onResultOk(Intent intent) {
        // A result that arrives after the section is destroyed is dropped.
        if(this.section.isDestroyed()) return;
        MusicInfo musicInfo = (MusicInfo)intent.getParcelableExtra("music_info");
        // A music volume of 0 or less, as NoneSection leaves it, is raised to 0.5 so the new music
        // is heard.
        if(LibrarySection.selectionOf(this.section).volume.mMusicVolume <= 0.0F) {
            LibrarySection.selectionOf(this.section).volume.mMusicVolume = 0.5F;
        }
        LibrarySection.selectionOf(this.section).music = musicInfo;
        LibrarySection.stateOf(this.section).itemList.post(new Placeholder());
        if(LibrarySection.stateOf(this.section).controller != null) {
            LibrarySection.stateOf(this.section).controller.onMusicSelected(LibrarySection.selectionOf(this.section).music);
        }

    }
}
