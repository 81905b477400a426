/*
 * Sets the bound title TextView to the publish string, then hides it when the draft has a draft id
 * and DraftValidator accepts the current activity; otherwise visibility is left as it was.
 */
package app.publish.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.publish.R;

import app.publish.validate.DraftValidator;
import f.j.d.theme.view.ThemeViews;
import publish.draft.PublishDraft;
import publish.location.context.PublishCallerContext;

public class PublishTitlePresenter extends PublishBasePresenter {
    @Override
    public void bindData(PublishDraft data, PublishCallerContext context) {
        super.bindData(data, context);
        ThemeViews.applyTextRes((TextView) getView(), R.string.publish);
        if (!TextUtils.isEmpty(getModel().mDraftId) && DraftValidator.isValid(activity)) {
            getView().setVisibility(View.GONE);
        }
    }
}
