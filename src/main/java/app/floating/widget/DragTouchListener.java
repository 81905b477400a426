/*
 * Moves a floating widget with the finger and, on release, slides it horizontally to the nearer
 * side edge of the container. ACTION_DOWN records the widget's position and the raw touch point,
 * and each move sets the widget to that start plus the finger's offset. ACTION_UP cancels any
 * running settle animation, picks a side from the widget's centre and runs a 200 ms animation to
 * that edge. When the animation ends, SnapEndListener reports the final position to the
 * FloatingWidgetManager. Every position is read from and written to the WidgetPositioner in
 * `host`.
 */
package app.floating.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;

public class DragTouchListener implements View.OnTouchListener {

    /**
     * All position reads and writes go through this object, and its width sets the snap targets.
     */
    public WidgetPositioner host;
    /**
     * Receives only the final snapped position, through SnapEndListener.
     */
    public FloatingWidgetManager listener;
    /**
     * Width of the area the widget snaps within, in the same units as the widget's X position.
     */
    public int containerSize;

    /**
     * Widget position at ACTION_DOWN, the origin that every move offset is added to.
     */
    public int startX;
    public int startY;
    /**
     * Screen coordinates of the finger at ACTION_DOWN. They are raw, so moving the widget under
     * the finger does not shift them.
     */
    public float touchDownX;
    public float touchDownY;
    public View view;
    /**
     * The current snap animation, kept so a new release can stop it before it pulls the widget
     * away.
     */
    public Animator settleAnimator;

    /**
     * The first argument is stored as `listener` and the second as `host`, so callers must pass
     * them in this order.
     */
    public DragTouchListener(FloatingWidgetManager positioner, WidgetPositioner widgetPositioner, int displaySize, View widget) {
        this.host = widgetPositioner;
        this.listener = positioner;
        this.containerSize = displaySize;
        this.view = widget;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEv) {
        if (!view.isEnabled()) return false;
        switch (motionEv.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startX = currentX();
                startY = currentY();
                touchDownX = motionEv.getRawX();
                touchDownY = motionEv.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL: {
                // Offsets are cut to whole pixels. They are measured from the down point, not from
                // the last event, so rounding never adds up over a drag.
                int xDelta = (int) (motionEv.getRawX() - touchDownX);
                int yDelta = (int) (motionEv.getRawY() - touchDownY);
                moveTo(startX + xDelta, startY + yDelta);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Cancelling also fires the old animator's onAnimationEnd, so its SnapEndListener
                // still reports its own target before the new snap starts.
                final Animator cachedAnimator = this.settleAnimator;
                if (cachedAnimator != null && cachedAnimator.isRunning()) {
                    cachedAnimator.cancel();
                    settleAnimator = null;
                }
                final int currentX = this.currentX();
                final int currentY = this.currentY();
                // Example: containerSize 1080, width 200, x 500 gives 500 + 100 = 600 > 540, so
                // side 1 and target 1080 - 200 = 880.
                final int pickSide = this.snapSide(currentX);
                final int targetX = this.clampForSide(pickSide);
                final ViewConfiguration viewConfiguration = ViewConfiguration.get(v.getContext());
                // A widget already at X 0 gets no animation and no SnapEndListener call.
                if (this.currentX() != 0) {
                    ValueAnimator animator = ValueAnimator.ofInt(currentX, targetX);
                    animator.addListener(new SnapEndListener(this, targetX, currentY));
                    // Only X is animated. Y stays at its value on release.
                    animator.addUpdateListener((animation) -> moveTo((Integer) animation.getAnimatedValue(), currentY));

                    settleAnimator = animator;

                    settleAnimator.setInterpolator(new AccelerateInterpolator());
                    settleAnimator.setDuration(200);
                    settleAnimator.start();
                }
                // A release beyond the touch slop counts as a drag and consumes the event
                if (Math.abs(startX - currentX) > viewConfiguration.getScaledTouchSlop()
                        || Math.abs(startY - currentY) > viewConfiguration.getScaledTouchSlop()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public final int clampForSide(int side) {
        // Side 0 is the left edge. Any other value puts the widget's right edge on the container's
        // right edge.
        return side == 0 ? 0 : containerSize - host.getWidth();
    }

    // 1 when the widget's centre lies past the middle of the container, else 0
    public final int snapSide(int x_pos) {
        // Both halves use integer division, so an odd width or size rounds down before the
        // comparison.
        if ((x_pos + host.getWidth() / 2 > containerSize / 2) == false) {
            return 0;
        } else {
            return 1;
        }
    }

    public final int currentX() {
        return host.getPosX();
    }

    public final int currentY() {
        return host.getPosY();
    }


    public final void moveTo(int posX, int posY) {
        host.setPosition(posX, posY);
    }

}
