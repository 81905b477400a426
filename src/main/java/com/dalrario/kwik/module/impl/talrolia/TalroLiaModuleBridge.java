package com.dalrario.kwik.module.impl.talrolia;

import android.content.Intent;

import app.proxy.Availability;
import app.talrolia.params.MediaCropResult;

/**
 * Declares three Intent builders: one for cropping from MediaCropParams, one from
 * TalroLiaIntentParams, and one for previewing a MediaCropResult.
 */
public interface TalroLiaModuleBridge extends Availability {

    Intent buildMediaCropIntent(MediaCropParams mediaCropParams);

    Intent buildTalroLiaIntent(TalroLiaIntentParams talroLiaIntentParams);

    Intent buildMediaPreviewIntent(MediaCropResult mediaCropResult);
}
