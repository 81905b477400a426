/*
 * Answers the media picker module's bridge calls by building intents for the picker, crop and
 * preview screens, each on the application context. Crop requests go to the video or image screen
 * by the media's video flag. Preview requests are routed the same way by the result's cropped
 * flag.
 */
package com.dalrario.kwik.talrolia;

import android.content.Intent;

import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;

import app.core.bridge.context.AppContext;
import app.talrolia.params.MediaCropResult;

public class TalroLiaModuleBridgeImpl implements TalroLiaModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Intent buildMediaCropIntent(MediaCropParams mediaCropParams) {
        // A video goes to VideoCropActivity and anything else to ImageCropActivity.
        if (mediaCropParams.media.mIsVideo) {
            return VideoCropActivity.buildIntent(mediaCropParams);
        }
        return ImageCropActivity.buildIntent(mediaCropParams);
    }

    @Override
    public Intent buildTalroLiaIntent(TalroLiaIntentParams talroLiaIntentParams) {
        Intent intent = new Intent(AppContext.getContext(), TalroLiaActivity.class);
        // TalroLiaFragment reads its params from this key.
        intent.putExtra("key_intent_params", talroLiaIntentParams);
        return intent;
    }

    // Chat sends cropped=false for a picture message and cropped=true for a video message.
    @Override
    public Intent buildMediaPreviewIntent(MediaCropResult mediaCropResult) {
        // A true cropped flag opens the video preview, which gets the uri as a string extra; false
        // opens the image preview, which gets it as intent data.
        if (mediaCropResult.cropped) {
            return VideoPreviewActivity.buildIntent(AppContext.getContext(), mediaCropResult.uri);
        }
        return ImagePreviewActivity.buildIntent(AppContext.getContext(), mediaCropResult.uri);
    }
}
