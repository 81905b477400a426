package app.music.search.ui;

import android.view.View;

import com.dalrario.kwik.music.widget.search.SearchLayout;

/**
 * Forwards focus changes of the search view to SearchLayout.onFocusChange, passing the view and
 * its new focus state along.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

    public final SearchLayout layout;

    public FocusChangeListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        layout.onFocusChange(v, hasFocus);
    }
}
