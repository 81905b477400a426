package app.music.search.ui;

import android.view.View;

import com.dalrario.kwik.music.widget.search.SearchLayout;

/**
 * Forwards clicks on the clear control to SearchLayout.onClearClick, keeping the click handling in
 * the layout.
 */
public class ClearClickListener implements View.OnClickListener {

    public final SearchLayout layout;

    public ClearClickListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.onClearClick();
    }
}
