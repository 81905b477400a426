/*
 * Base for every publish-page presenter. bindData copies the activity, the cover thumbnail
 * provider and the shared observers bus from the caller context into fields, so subclasses must
 * call super.bindData before using them.
 */
package app.publish.presenter;

import app.activity.BaseActivity;
import app.core.main.event.bus.Subscriber;
import app.core.main.event.bus.EventBus;
import app.presenter.BasePresenter;
import publish.cover.transition.ThumbnailProvider;
import publish.draft.PublishDraft;
import publish.location.context.PublishCallerContext;

public abstract class PublishBasePresenter extends BasePresenter<PublishDraft, PublishCallerContext> {
    public BaseActivity activity;
    public ThumbnailProvider coverGenerator;
    public EventBus<Subscriber<?>> lifecycleCallbacks;

    @Override
    public void bindData(PublishDraft data, PublishCallerContext context) {
        super.bindData(data, context);
        // These fields stay null until bindData runs.
        this.activity = context.activity;
        this.coverGenerator = context.params;
        this.lifecycleCallbacks = context.observers;
    }

    /** The publish page has no theme of its own: its buttons take the default look. */
    public boolean hasCustomTheme() {
        return false;
    }
}
