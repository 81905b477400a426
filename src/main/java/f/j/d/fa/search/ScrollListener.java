/*
 * Touch listener that SearchFragment installs on its list to close the soft keyboard once a finger
 * has moved far enough vertically.
 */
package f.j.d.fa.search;

import android.view.MotionEvent;
import android.view.View;

import app.util.KeyboardUtils;

public class ScrollListener implements View.OnTouchListener {

    public final SearchFragment fragment;

    public float lastY;

    public ScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    // Hides the keyboard once the list is dragged vertically.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The distance is in view pixels and is measured from the ACTION_DOWN point. For
            // example, down at y=500 and a move to y=570 gives 70 > 60, so the keyboard is hidden,
            // and it is hidden again on each later move past the threshold.
            if (Math.abs(event.getY() - lastY) > 60) {
                KeyboardUtils.hideKeyboard(fragment.getActivity());
            }
        }
        // Returning false leaves the event unconsumed, so the list still scrolls.
        return false;
    }
}
