package com.dalrario.kwik.module.impl.music;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.MusicInfo;

import app.proxy.Availability;

import java.io.File;

/**
 * Declares music operations: choosing music for editing or for recording (the latter with a prop
 * id, a source code and a draft flag), returning a MusicInfo, locating a music cache file, and a
 * boolean existence check.
 */
public interface MusicModuleBridge extends Availability {

    Intent buildStartChooseEditMusicIntent(Context context);

    Intent buildStartChooseRecordMusicIntent(Context context, String propId, int from, boolean isFromDraft);

    void bringMusicInfoBack(MusicInfo music);

    File getMusicCacheFile(Music music);

    boolean existMusicActivity();

}
