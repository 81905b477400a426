/*
 * Pauses the player when a touch goes down on the time axis; other actions are ignored. Pausing on
 * down lets the following drag seek, since scroll seeking is off while playing.
 */
package f.j.d.ka.f.a.timeaxis;

import android.view.MotionEvent;

import com.dalrario.widget.CustomHorizontalScrollView;

public class TimeAxisTouchListener implements CustomHorizontalScrollView.TouchDispatchListener {
    public final TimeAxisTouchPanel panel;

    public TimeAxisTouchListener(TimeAxisTouchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onTouchDispatch(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            TimeAxisTouchPanel.getEditorOf(panel).pausePlayer();
        }
    }
}
