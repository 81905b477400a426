/*
 * Contract that turns PhotoPageParams into an Intent, and defines the extra key used for an anchor
 * position.
 */
package com.dalrario.kwik.module.impl.detail;

import android.content.Intent;

import app.proxy.Availability;
import app.player.page.PhotoPageParams;

public interface DetailModuleBridge extends Availability {
  String KEY_ANCHOR_POSITION = "key_anchor_position";

  Intent buildDetailIntent(PhotoPageParams params);
}
