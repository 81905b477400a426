/*
 * Lets other modules open the follow page: buildFollowIntent targets FollowActivity from the
 * application context and packs the given params under the extra key that FollowActivity reads.
 */
package com.dalrario.kwik.follow;

import android.content.Intent;

import com.dalrario.kwik.module.impl.follow.FollowIntentParams;
import com.dalrario.kwik.module.impl.follow.FollowModuleBridge;

import app.core.bridge.context.AppContext;

public final class FollowModuleBridgeImpl implements FollowModuleBridge {
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Intent buildFollowIntent(FollowIntentParams params) {
    Intent intent = new Intent(AppContext.getContext(), FollowActivity.class);
    intent.putExtra("extra_follow_params", params);
    return intent;
  }
}
