/*
 * Reports the feed module as always available and, on each call, builds a new AutoPlayController
 * from the given activity and camera type to serve as the feed player controller.
 */
package com.dalrario.kwik.feed;

import com.dalrario.kwik.module.impl.feed.FeedModuleBridge;

import f.j.d.p.autoplay.AutoPlayController;
import media.player.feed.FeedPlayer;
import app.player.view.FeedPlayerController;
import app.activity.BaseActivity;

public class FeedModuleBridgeImpl implements FeedModuleBridge<FeedPlayer> {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public FeedPlayerController<FeedPlayer> createFeedPlayBridge(BaseActivity activity, int cameraType) {
        return new AutoPlayController(activity, cameraType);
    }
}
