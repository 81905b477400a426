/*
 * Forwards a platform's share result to an optional Share.ShareCallback after logging it on the
 * owning presenter. Errors and successes copy the "share_to_user" extra onto the reporter, and
 * each outcome calls the matching owner hook with an empty URL. The stored platform, not the
 * target argument, supplies the icon id that is passed on.
 */
package app.share.dispatch;

import app.share2.Share;
import share.intent.ShareTargetBase;

import java.util.Map;

public class ShareCallbackDispatcher implements ShareTargetBase.ShareListener {
    public final Share.ShareCallback listener;
    public final ShareTargetBase platform;
    public final FeedSharePresenter owner;

    public ShareCallbackDispatcher(final FeedSharePresenter owner, final ShareTargetBase platform, final Share.ShareCallback listener) {
        this.owner = owner;
        this.platform = platform;
        this.listener = listener;
    }

    @Override
    public void onError(final Throwable throwable, final Map<String, Object> resultExtras) {
        // resultExtras must not be null. A missing "share_to_user" key stores null, and a
        // non-String value fails the cast.
        owner.reporter.setShareToUser((String) resultExtras.get("share_to_user"));
        owner.onShareError(platform, "", throwable.getMessage());
        if (listener != null) listener.onError(throwable, resultExtras);
    }

    @Override
    public void onSuccess(final ShareTargetBase target, final Map<String, Object> resultExtras) {
        owner.reporter.setShareToUser((String) resultExtras.get("share_to_user"));
        owner.onShareComplete(platform, "");
        if (listener != null) listener.onSuccess(platform.getIconRes(), resultExtras);
    }

    @Override
    public void onCancel(final ShareTargetBase target, final Map<String, Object> resultExtras) {
        owner.onShareStarted(platform, "");
        if (this.listener != null) this.listener.onCancel(platform.getIconRes(), resultExtras);
    }
}
