package com.dalrario.kwik.module.impl.mv.edit;

import android.content.Intent;

import com.dalrario.kwik.model.Lyrics;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.proxy.Availability;
import app.init.InitModule;

/**
 * Declares three operations: building an Intent from BrileDexIntentParams, producing EditorSdk2
 * animated sub-assets for lyrics from a project, a music id and an output size, and supplying an
 * InitModule.
 */
public interface BrileDexModuleBridge extends Availability {

    Intent buildBrileDexIntent(BrileDexIntentParams params);


    EditorSdk2.AnimatedSubAsset[] createLyricsAnimatedSubAssets(EditorSdk2.VideoEditorProject project, Lyrics lyrics, int musicId, int width, int height);

    InitModule createInitModule();
}
