package com.dalrario.kwik;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.NativeCodeSetup;

import app.bridge.AppConfigStore;
import app.image.ImagePipelineInitializer;

/**
 * The app's own WebP decoder is a native library this JVM lacks, so App's init leaves the image pipeline
 * unstarted; it is started again with the system decoder, as the server config's switch does. Fresco's
 * native JPEG transcoder is not here either, so the pipeline resizes and rotates with its Java one.
 */
public final class SystemWebpDecoder {

  private SystemWebpDecoder() {
  }

  /** Returns whether the pipeline had to be started again. */
  public static boolean startImagePipeline(Context context) {
    if (Fresco.hasBeenInitialized()) {
      NativeCodeSetup.setUseNativeCode(false);
      return false;
    }
    AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();
    ImagePipelineInitializer.init(context);
    NativeCodeSetup.setUseNativeCode(false);
    return true;
  }
}
