/*
 * Turns swipe gestures on the player area into seeks. While the presenter is pinned, onTouch feeds
 * touches to a GestureDetector running SeekGestureListener. Each onSeek callback shows an overlay
 * with the target time and offset, moves the progress bar through a flagged TimedValue and records
 * the target in pendingSeekPosition. When the finger lifts or the gesture is cancelled, the player
 * seeks once to the last target, the direction is logged against where the gesture started, and
 * the overlay hides. SelectedValue events tell other presenters when the overlay shows and hides.
 */
package app.feed.player.control;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;
import com.dalrario.util.gesture.GestureFrameLayout;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.playstate.SelectedValue;
import app.feed.playstate.TimedValue;
import f.j.d.p.feeditem.FeedItem;
import app.ui.drawable.DrawableFactory;
import app.torlato.Player;
import app.util.TimeFormatUtils;

public class SeekGestureController extends AutoPlayPresenter implements SeekGestureListener.SeekListener, View.OnTouchListener {
    public View seekOverlay;
    public ImageView seekDirectionIcon;
    public TextView seekTimeText, seekTimeOffsetText;
    public GestureFrameLayout gestureLayout;
    public GestureDetector gestureDetector;
    /**
     * -1 marks that no gesture seek is pending; seekStartPosition holds the target of the first
     * onSeek in the current gesture.
     */
    public long pendingSeekPosition = -1, seekStartPosition;

    @Override
    public void bindViews() {
        super.bindViews();
        gestureLayout = getView().findViewById(R.id.layout_feed_play_control);
        seekOverlay = getView().findViewById(R.id.layout_seek_gesture);
        seekDirectionIcon = getView().findViewById(R.id.tv_seek_direction);
        seekTimeText = getView().findViewById(R.id.tv_seek_time);
        seekTimeOffsetText = getView().findViewById(R.id.tv_seek_time_offset);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Removes this listener from the shared gesture layout so touches stop reaching this
        // presenter after unbind.
        gestureLayout.removeTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindPlayer(FeedItem model, PlayerHolder context) {
        super.onBindPlayer(model, context);
        Player player = getCallerContext().player;

        SeekGestureListener gestureListener = new SeekGestureListener(player);
        gestureListener.setSeekListener(this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        gestureLayout.addTouchListener(this);
        seekDirectionIcon.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_fastforward_normal, 0));

        player.addListener(new PlayerStateListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are ignored entirely while the presenter is not pinned.
        if (isPinned()) {
            gestureDetector.onTouchEvent(event);

            // The seek is applied only on release, not on each move, so the player seeks once per
            // gesture.
            if (pendingSeekPosition != -1) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Player player = getCallerContext().player;
                        player.seekTo(pendingSeekPosition);
                        // Equal positions count as forward: start 30000 and end 30000 log fast
                        // forward, while an end of 25000 logs rewind.
                        if (pendingSeekPosition >= seekStartPosition) {
                            notifySeekDirection(2);
                        } else {
                            notifySeekDirection(1);
                        }
                        pendingSeekPosition = -1;
                        hideSeekOverlay(true);
                }
            }
        }

        // Returning false never consumes the touch, so other listeners on the layout still see it.
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSeek(int orientation, long startPosition, long seekOffset) {
        showSeekOverlay();
        // The true flag makes PlayProgressPresenter stop its updater, so the previewed position
        // stays on the bar.
        getCallerContext().eventBus.post(new TimedValue(startPosition, true));

        //1.快退 2.快进
        if (orientation == 1) {
            seekDirectionIcon.setRotation(180.0F);
        } else {
            seekDirectionIcon.setRotation(0.0F);
        }

        seekTimeText.setText(TimeFormatUtils.formatElapsed(startPosition));
        String seekOffsetString = seekOffset > 0 ? "+" : "";
        // Negative offsets already carry their minus sign, so only positive values get a plus: 10
        // becomes "+10s", -5 becomes "-5s" and 0 becomes "0s".
        seekTimeOffsetText.setText(seekOffsetString + seekOffset + "s");

        // Only the first callback of a gesture records the start. With targets 30000, 40000 and
        // then 25000, the start stays 30000 and the release is logged as rewind.
        if (pendingSeekPosition == -1) {
            seekStartPosition = startPosition;
        }
        pendingSeekPosition = startPosition;
    }

    public final void showSeekOverlay() {
        seekOverlay.setVisibility(View.VISIBLE);
        // Posts true here and false in hideSeekOverlay, so subscribers can follow the overlay's
        // visibility.
        getCallerContext().eventBus.post(new SelectedValue(true));
    }

    public final void notifySeekDirection(int orientation) {
        // Gesture seeks log with argument 1, unlike seek-bar drags, which use 2.
        if (orientation == 1) {
            createPlayerConfig().logRewindDrag(1);
        } else {
            createPlayerConfig().logFfDrag(1);
        }
    }

    public final void hideSeekOverlay(boolean notify) {
        seekOverlay.setVisibility(View.GONE);
        if (notify) {
            getCallerContext().eventBus.post(new SelectedValue(false));
        }
    }
}
