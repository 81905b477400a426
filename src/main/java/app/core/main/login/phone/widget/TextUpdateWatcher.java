/*
 * A TextWatcher for the layout's field that ignores the before and during callbacks and, after
 * each change, passes the edited Editable to the layout's onTextUpdate.
 */
package app.core.main.login.phone.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrario.kwik.login.phone.widget.MultiFunctionEditLayout;

/**
 * Hands every finished edit of the layout's field back to the layout.
 */
public class TextUpdateWatcher implements TextWatcher {
    public final MultiFunctionEditLayout layout;

    public TextUpdateWatcher(MultiFunctionEditLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is the live field text: if onTextUpdate changes it, this watcher fires
        // again.
        layout.onTextUpdate(s);
    }
}
