package com.dalrario.kwik.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.music.MusicModuleBridge;

import app.core.bridge.context.AppContext;
import app.music.MusicUtils;
import app.music.event.MusicInfoEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MusicModuleBridgeImpl implements MusicModuleBridge {

    /**
     * Scene 1 is the editor's picker; MusicTabsFragment keeps a last tab per scene.
     */
    @Override
    public Intent buildStartChooseEditMusicIntent(Context context) {
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("scene", 1);
        return intent;
    }

    @Override
    public Intent buildStartChooseRecordMusicIntent(Context context, String propId, int from, boolean isFromDraft) {
        Bundle clipArgs = new Bundle();
        clipArgs.putString("prop_id", propId);
        clipArgs.putInt("from", from);
        clipArgs.putBoolean("is_from_draft", isFromDraft);
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("scene", 0);
        intent.putExtra("clip_args", clipArgs);
        return intent;
    }

    /**
     * The open picker answers the event: it closes the pages above it and returns the music.
     */
    @Override
    public void bringMusicInfoBack(MusicInfo music) {
        EventBus.getDefault().post(new MusicInfoEvent(music));
    }

    @Override
    public File getMusicCacheFile(Music music) {
        return MusicUtils.musicFile(music);
    }

    @Override
    public boolean existMusicActivity() {
        for (Activity activity : AppContext.getActivities()) {
            if (activity instanceof MusicActivity) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
