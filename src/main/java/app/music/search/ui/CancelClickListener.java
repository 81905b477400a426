package app.music.search.ui;

import android.view.View;

import com.dalrario.kwik.music.widget.search.SearchLayout;

/**
 * Forwards clicks on the cancel control to SearchLayout.onCancelClick, keeping the click handling
 * in the layout.
 */
public class CancelClickListener implements View.OnClickListener {

    public final SearchLayout layout;

    public CancelClickListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.onCancelClick();
    }
}
