package app.music.search.ui;

import android.view.View;

import com.dalrario.kwik.music.widget.search.SearchLayout;

/**
 * Forwards clicks on the search button to SearchLayout.onSearchButtonClick, keeping the click
 * handling in the layout.
 */
public class SearchButtonListener implements View.OnClickListener {

    public final SearchLayout layout;

    public SearchButtonListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.onSearchButtonClick();
    }
}
