/*
 * Generic contract creating a FeedPlayerController for an activity and an int player mode, plus
 * inherited Availability members.
 */
package com.dalrario.kwik.module.impl.feed;

import app.player.view.FeedPlayerController;
import app.proxy.Availability;
import app.activity.BaseActivity;

public interface FeedModuleBridge<T> extends Availability {

  FeedPlayerController<T> createFeedPlayBridge(BaseActivity activity, int playerMode);
}
