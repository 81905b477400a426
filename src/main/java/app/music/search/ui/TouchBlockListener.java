package app.music.search.ui;

import android.view.MotionEvent;
import android.view.View;

import com.dalrario.kwik.music.widget.search.SearchLayout;

/**
 * Touch listener that returns true for every event, so each touch is consumed here. The view it is
 * attached to handles none of them.
 */
public class TouchBlockListener implements View.OnTouchListener {

    public final SearchLayout layout;

    public TouchBlockListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
