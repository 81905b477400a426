/*
 * Holds the state for one share flow: the host activity, the content, a ShareEventLog and the
 * entry type. share shows a chooser from createChooser, or goes straight to the "more" platform
 * when that returns null. Each pick goes through shareToPlatform to onPlatformSelected with the
 * current type. sendText and launchChooser start a system chooser whose result comes back through
 * ActivityShareCallback.
 */
package app.share.dispatch;

import android.content.Intent;

import com.dalrario.kwik.share.R;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.share.dialog.SharePlatformDialog;
import app.share.helper.SharePlatformOrder;
import app.share2.Share.ShareCallback;
import share.api.ShareView;
import share.api.ShareViewUtils;
import share.intent.ShareTargetBase;
import share.log.ShareEventLog;

import java.util.Collections;

public abstract class ShareBase<T> implements ShareView, Shareable {
    /**
     * 进入分享流程的路径
     */
    public int type = 0;

    public BaseActivity host;
    public T content;
    public ShareEventLog reporter;

    public ShareBase(final BaseActivity host, final T content) {
        this.host = host;
        this.content = content;
        // Overrides of getPlatformType run before the subclass constructor body, so they must not
        // need subclass fields; the shown ones return constants.
        this.type = getPlatformType();
        this.reporter = new ShareEventLog<>();
    }

    public void setType(final int type) {
        this.type = type;
    }

    public abstract SharePlatformDialog createChooser();

    public abstract int getPlatformType();

    public void onPlatformSelected(int id, int type, ShareCallback callback) {
    }

    public void recordShare(final ShareTargetBase target, final String url) {
        reporter.reportSuccess();
        final int icon = target.getIconRes();
        SharePlatformOrder.moveToFront(icon);
    }

    public int getType() {
        return type;
    }

    public void sendText(final ShareTargetBase.ShareRequest request, final ShareTargetBase.ShareListener callback) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, request.text);
        launchChooser(intent, callback);
    }

    public void onShareComplete(final ShareTargetBase target, final String url) {
        // Completion is logged through reportFailure; subclasses that override this hook add their
        // extras before calling it.
        reporter.reportFailure();
    }

    public void launchChooser(final Intent intent, final ShareTargetBase.ShareListener callback) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            final Intent activityIntent = Intent.createChooser(intent, ResourceUtils.getFormattedString(R.string.share));
            host.startActivityForCallback(activityIntent, 2449, new ActivityShareCallback(this, callback));
        } catch (final Exception e) {
            callback.onError(e, Collections.<String, Object>emptyMap());
        }
    }

    @Override
    public void show() {
        share(null);
    }

    @Override
    public void share(final ShareCallback callback) {
        final SharePlatformDialog dialog = createChooser();
        if (dialog == null) {
            shareToPlatform(R.id.platform_id_more, callback);
            return;
        }

        dialog.setListener((item, index) -> {
            // A null item is ignored, and the index is not used.
            if (item != null) shareToPlatform(item.platformId, callback);
        });

        dialog.show(host.getSupportFragmentManager(), "forward");
    }

    @Override
    public void shareToPlatform(final int id, final ShareCallback callback) {
        onPlatformSelected(id, getType(), callback);
    }

    public void onShareError(final ShareTargetBase target, final String url, final String error) {
        reporter.reportOther(error);
    }

    public void onShareStarted(final ShareTargetBase target, final String url) {
        reporter.reportCancelled();
    }

    @Override
    public void setProgress(final float progress) {
        ShareViewUtils.setProgress(this, progress);
    }
}
