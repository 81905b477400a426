/*
 * Click handler that does nothing; bindCreator sets it on the creator name when the tag has no
 * author name.
 */
package f.j.d.la.c.presenter;

import android.view.View;

public class EmptyAuthorClickListener implements View.OnClickListener {
    public final TagCreatorPresenter host;

    public EmptyAuthorClickListener(final TagCreatorPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Do nothing.
    }
}
