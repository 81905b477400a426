/*
 * Lets a view accept the touch listener that SwipeHelper.attach builds.
 */
package ui.swipe;

import android.view.View;

public interface TouchListenerHost {

    void setTouchListener(View.OnTouchListener listener);
}
