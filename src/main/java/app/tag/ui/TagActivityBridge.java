/*
 * Result callback passed with the detail-page launch from TagDetailClickHolder; it keeps a
 * reference to that holder.
 */
package app.tag.ui;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class TagActivityBridge extends ActivityResultDispatcher {
    public final TagGridAdapter.TagDetailClickHolder listener;

    public TagActivityBridge(TagGridAdapter.TagDetailClickHolder listener) {
        this.listener = listener;
    }

    @Override
    public void onResultOk(Intent data) {

    }
}
