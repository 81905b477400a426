package app.music.search.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dalrario.kwik.music.widget.search.SearchLayout;

/**
 * Forwards editor actions from the search field to SearchLayout.onEditorAction and returns its
 * result. Under Android's rule, that result tells the editor whether the action was consumed.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {

    public final SearchLayout layout;

    public EditorActionListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return layout.onEditorAction(v, actionId, event);
    }
}
