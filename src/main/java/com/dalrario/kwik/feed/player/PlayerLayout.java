/*
 * A FrameLayout with a black background that hosts a control panel presenter for one feed item.
 * The presenter is created in onFinishInflate, so bindFeedPlayInfo works only on a view inflated
 * from XML. release destroys the presenter.
 */
package com.dalrario.kwik.feed.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalrario.kwik.feed.R;

import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.player.control2.ControlPanelPresenter;

public class PlayerLayout extends FrameLayout {

    public FeedItem feedPlayInfo;
    /**
     * Null until onFinishInflate runs. A view built only through a constructor keeps it null, and
     * bindFeedPlayInfo would then throw NullPointerException.
     */
    public ControlPanelPresenter playerController;

    public PlayerLayout(Context context) {
        this(context, null);
    }

    public PlayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    public void bindFeedPlayInfo(FeedItem playInfo, PlayerHolder playerHolder) {
        feedPlayInfo = playInfo;
        // The item is stored before binding, so getFeedPlayInfo returns it even if bind throws.
        playerController.bind(playInfo, playerHolder);
    }

    public final void initBackground() {
        setBackgroundColor(getResources().getColor(R.color.color_000000));
    }

    public FeedItem getFeedPlayInfo() {
        return feedPlayInfo;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Created after super.onFinishInflate, so the inflated children already exist when
        // create(this) runs.
        playerController = new ControlPanelPresenter();

        playerController.create(this);
    }

    public void release() {
        // On a view that was never inflated, release does nothing.
        if (playerController != null) {
            playerController.destroy();
        }
    }
}
