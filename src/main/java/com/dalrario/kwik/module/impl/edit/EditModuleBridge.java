/*
 * Edit module contract with a sticker InitModule factory and several Intent builders. An edit
 * Intent can come from loose values, from a VideoEditIntentParams, or from a path through an
 * Observable, and a clip Intent comes from a VideoClipIntentParams.
 */
package com.dalrario.kwik.module.impl.edit;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.init.InitModule;
import app.proxy.Availability;
import app.util.CancelToken;

import io.reactivex.Observable;

public interface EditModuleBridge extends Availability {

  InitModule createStickerInitModule();

  Intent buildVideoEditIntent(String impressionId,
                              PassThroughParams passThroughParams,
                              VideoClipResult videoClipResult);

  Intent buildVideoEditIntent(VideoEditIntentParams videoEditIntentParams);

  /**
   * Unlike the other builders, this one delivers its Intent through an Observable, so callers only
   * get it by subscribing; the CancelToken is handed in with the request.
   */
  Observable<Intent> buildVideoEditIntentObservable(Context context, String edftPath, PassThroughParams passThroughParams, CancelToken callback);

  Intent buildClipIntent(Context context, VideoClipIntentParams params);

}
