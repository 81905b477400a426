/*
 * Handles the result of the edit screen that FinishRecordPanel.publishVideo opens. An OK result
 * finishes the record activity, but only when PublishIntentHelper reports that the data was
 * posted.
 */
package app.client.core.record.presenter;

import android.content.Intent;

import app.publish.intent.PublishIntentHelper;
import app.activity.callback.ActivityResultDispatcher;

public class FinishActivityResultHandler extends ActivityResultDispatcher {

    public final FinishRecordPanel panel;

    public FinishActivityResultHandler(FinishRecordPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResultOk(Intent data) {
        if (PublishIntentHelper.isPost(data)) { //是否已经发送
            panel.activity.finish();
        }
    }

}
