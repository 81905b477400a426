/*
 * An ActionMode callback that refuses every mode. onCreateActionMode returns false, which makes
 * the system abort the mode, so no selection or copy/paste menu appears. The remaining callbacks
 * do nothing.
 */
package app.core.main.login.phone.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.dalrario.kwik.login.phone.widget.VerificationCodeLayout;

/**
 * Keeps the copy/paste menu off the hidden code field: the digits are only typed.
 */
public class SelectionCallback implements ActionMode.Callback {
    public final VerificationCodeLayout layout;

    public SelectionCallback(VerificationCodeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
