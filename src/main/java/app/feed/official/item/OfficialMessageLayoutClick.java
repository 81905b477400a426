/*
 * Handles a tap on an official notice: it first sends a report log with the notice id, then
 * dispatches the notice's action.
 */
package app.feed.official.item;

import android.view.View;

import f.j.d.oa.action.ActionDispatcher;
import app.feed.model.OfficialNotice;
import app.feed.report2.ReportHelper;

public class OfficialMessageLayoutClick implements View.OnClickListener {
    public final OfficialMessageLayoutHolder holder;

    public OfficialMessageLayoutClick(OfficialMessageLayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Both static helpers return the holder's current model, which is cast back to
        // OfficialNotice here.
        ReportHelper.sendReport(((OfficialNotice)OfficialMessageLayoutHolder.getFeedForClick(this.holder)).mId);
        ActionDispatcher.dispatch(((OfficialNotice)OfficialMessageLayoutHolder.getActionForClick(this.holder)).mAction);
    }
}
