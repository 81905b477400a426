package publish.location.context;

import app.activity.BaseActivity;
import publish.cover.transition.ThumbnailProvider;
import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;

/**
 * Shared publish-page state handed to the presenters of the publish flow: the activity,
 * the event subscribers and the thumbnail provider.
 */
public final class PublishCallerContext {
    /**
     * Location presenters cast getCallerContext() to this type and use activity for permission
     * requests.
     */
    public BaseActivity activity;
    public EventBus<Subscriber<?>> observers;
    public ThumbnailProvider params;
}
