/*
 * Implements the MV edit module's bridge. It reports the module as available, builds the intent
 * that opens the edit page with its params under "key_intent_params", turns lyrics into animated
 * sub assets, and supplies an init module.
 */
package com.dalrario.kwik.briledex;

import android.content.Intent;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.util.model.Size;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.List;

import app.core.bridge.context.AppContext;
import app.init.InitModule;
import app.lyrics.render.LyricsSubAssetRenderer;
import app.util.ScreenUtils;

public class BrileDexModuleBridgeImpl implements BrileDexModuleBridge {
    @Override
    public boolean isAvailable() {
        // Always true; no condition is checked.
        return true;
    }

    @Override
    public Intent buildBrileDexIntent(BrileDexIntentParams params) {
        Intent intent = new Intent(AppContext.getContext(), BrileDexActivity.class);
        // BrileDexFragment reads the params back from this key.
        intent.putExtra("key_intent_params", params);
        return intent;
    }

    /**
     * Callers pass the music clip start, the clip duration and the bottom margin in pixels in
     * the last three arguments.
     */
    @Override
    public EditorSdk2.AnimatedSubAsset[] createLyricsAnimatedSubAssets(EditorSdk2.VideoEditorProject project,
            Lyrics lyrics, int musicId, int width, int height) {
        // The frame size is the screen size, not the project's size.
        Size frameSize = new Size(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        // The renderer receives musicId, musicId + width and width, in that order. For example,
        // musicId 2000 and width 15000 pass 2000, 17000 and 15000. The height argument becomes the
        // bottom margin.
        List<EditorSdk2.AnimatedSubAsset> subAssets =
                new LyricsSubAssetRenderer(lyrics, musicId, musicId + width, width, project, frameSize)
                        .setBottomMargin(height)
                        .buildSubAssets();
        return subAssets.toArray(new EditorSdk2.AnimatedSubAsset[0]);
    }

    @Override
    public InitModule createInitModule() {
        // An anonymous InitModule that overrides nothing, so only the base class behavior runs.
        return new InitModule() {
        };
    }
}
