/*
 * Sets up the image pipeline on the calling thread during application creation, unlike the modules
 * that move their work to background threads.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.image.ImagePipelineInitializer;
import app.init.InitModule;

public class ImageManagerInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        ImagePipelineInitializer.init(application);
    }
}
