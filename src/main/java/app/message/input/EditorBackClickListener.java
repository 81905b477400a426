/*
 * Forwards a click to the back handling of the host activity, which it reaches through the
 * presenter's shared state.
 */
package app.message.input;

import android.view.View;

public class EditorBackClickListener implements View.OnClickListener {

    public final MessageDetailPresenter host;

    public EditorBackClickListener(MessageDetailPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getState().activity.onBackPressed();
    }
}
