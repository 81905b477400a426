package com.dalrario.kwik;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.bridge.AppConfigStore;
import app.image.ImagePipelineInitializer;

/**
 * The app's own WebP decoder is a native library this JVM lacks, so App's init leaves the image pipeline
 * unstarted; it is started again with the system decoder, as the server config's switch does.
 */
public final class SystemWebpDecoder {

  private SystemWebpDecoder() {
  }

  /** Returns whether the pipeline had to be started again. */
  public static boolean startImagePipeline(Context context) {
    if (Fresco.hasBeenInitialized()) {
      return false;
    }
    AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();
    ImagePipelineInitializer.init(context);
    return true;
  }
}
