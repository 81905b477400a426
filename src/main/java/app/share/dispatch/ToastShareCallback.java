/*
 * Shows one toast per share outcome (failure, success or cancel) from string resources; the owner
 * presenter and the extras are not used.
 */
package app.share.dispatch;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ResourceUtils;
import share.intent.ShareTargetBase;

import java.util.Map;

public class ToastShareCallback implements ShareTargetBase.ShareListener {
    public final FeedSharePresenter owner;

    public ToastShareCallback(final FeedSharePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(final Throwable throwable, final Map<String, Object> resultExtras) {
        // The throwable is ignored, so every error shows the same message.
        ToastUtil.normal(ResourceUtils.getFormattedString(R.string.share_failed));
    }

    @Override
    public void onSuccess(final ShareTargetBase target, final Map<String, Object> resultExtras) {
        // Nothing is logged on the owner's reporter here, unlike ShareCallbackDispatcher.
        ToastUtil.normal(ResourceUtils.getFormattedString(R.string.share_success));
    }

    @Override
    public void onCancel(final ShareTargetBase target, final Map<String, Object> resultExtras) {
        ToastUtil.normal(ResourceUtils.getFormattedString(R.string.share_canceled));
    }
}
