/*
 * Handles a successful result from the music picker. It reads the parcelable "music_info" extra
 * from the returned intent and passes it to the MusicPanel's setMusicInfo; a missing extra yields
 * null, which is passed on unchanged.
 */
package app.client.core.record.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.dalrario.kwik.model.MusicInfo;

import app.activity.callback.ActivityResultDispatcher;

public class MusicPickResultHandler extends ActivityResultDispatcher {
    public final MusicPanel presenter;

    public MusicPickResultHandler(MusicPanel presenter) {
        this.presenter = presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResultOk(Intent data) {
        MusicInfo musicInfo = data.getParcelableExtra("music_info");
        presenter.setMusicInfo(musicInfo);
    }
}
