/*
 * Static entry points that drive zoom transitions from state kept in TransitionRegistry under an
 * int key. awaitLayout arms a zoom-in for the content view's first sized layout, and animateOut
 * zooms the content view back to the item's current bounds. scrollToAndRun scrolls a RecyclerView
 * to the item when the selected position has moved, captures that item's bounds again after the
 * scroll, then runs the caller's action. Positions passed in are offset by the stored position
 * through adjustedPosition.
 */
package app.transition;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.transition.listener.AnimationListener;

public final class TransitionHelper {
    /**
     * When the view has a size, a registered state with non-null currentBounds is required;
     * hasCurrentBounds checks this. An unsized view skips the animation and reports onEnd with
     * nulls at once.
     */
    public static void animateOut(Activity activity, int key, AnimationListener callback) {
        TransitionState transitionState = TransitionRegistry.get(key);
        View view = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            ZoomOutAnimation zoomOutAnimation = new ZoomOutAnimation(activity, transitionState.currentBounds.x, transitionState.currentBounds.y, transitionState.currentBounds.width, transitionState.currentBounds.height, 200);
            if (callback != null) {
                zoomOutAnimation.setListener(callback);
            }
            zoomOutAnimation.start();
            return;
        }
        if (callback != null) {
            callback.onEnd(null, null);
        }
    }

    /**
     * Returns false, registering nothing, when there is no state or no initial bounds; true means
     * the zoom-in starts on a later layout pass.
     */
    public static boolean awaitLayout(Activity activity, int key, AnimationListener callback) {
        TransitionState transitionState = TransitionRegistry.get(key);
        if (transitionState == null || transitionState.initialBounds == null) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        View view = viewGroup.getChildAt(0);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(view, activity, transitionState, callback, viewGroup));
        return true;
    }

    public static boolean hasCurrentBounds(int key) {
        TransitionState transitionState = TransitionRegistry.get(key);
        return transitionState != null && transitionState.currentBounds != null;
    }

    /**
     * True while a ScrollCallback is pending; dispatchPending clears it.
     */
    public static boolean hasListener(int key) {
        TransitionState transitionState = TransitionRegistry.get(key);
        return transitionState != null && transitionState.listener != null;
    }

    /**
     * Always captures the item's bounds again after scrolling.
     */
    public static void scrollAndRun(int key, RecyclerView recyclerView, int position, int offset, Runnable runnable) {
        scrollToAndRun(key, recyclerView, position, offset, runnable, true);
    }

    /**
     * A state must exist for the key, or the lookup below throws NullPointerException.
     */
    public static void scrollToAndRun(int key, RecyclerView recyclerView, int position, int offset, Runnable runnable, boolean update_bounds) {
        if (runnable == null) {
            throw new RuntimeException("runnable must not be null");
        }
        TransitionState transitionState = TransitionRegistry.get(key);
        // If the position still equals the original, the runnable runs at once on the caller's
        // thread; otherwise it runs later from the RecyclerView's queue.
        if (transitionState.originalPosition != transitionState.position) {
            // Other layout manager types are not scrolled, but the posted work still runs.
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adjustedPosition(key, position), offset);
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adjustedPosition(key, position), offset);
            }
            // Posting defers the lookup until after the scroll is laid out; if the item is still
            // not attached, capture returns null and currentBounds becomes null.
            recyclerView.post(() -> {
                View itemView = recyclerView.getLayoutManager().findViewByPosition(adjustedPosition(key, position));
                if (update_bounds) {
                    transitionState.currentBounds = ViewBounds.capture(itemView);
                }
                runnable.run();
            });
            return;
        }
        runnable.run();
    }

    /**
     * Example: a stored position of 3 and position 0 give 3; with no state the position is
     * returned unchanged.
     */
    public static int adjustedPosition(int key, int position) {
        TransitionState transitionState = TransitionRegistry.get(key);
        return transitionState == null ? position : position + transitionState.position;
    }
}
