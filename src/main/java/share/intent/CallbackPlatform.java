package share.intent;

import app.activity.BaseActivity;
import share.api.ShareTarget;

/**
 * A share target that hands the share result to {@link #onShareResult}.
 */
public abstract class CallbackPlatform<T> extends ShareTargetBase {

    /**
     * @param context the activity associated with this platform
     */
    public CallbackPlatform(BaseActivity context) {
        super(context);
    }

    /**
     * Marks the target editable by default. Subclasses that override configure replace this and
     * must set it themselves.
     */
    @Override
    public void configure(ShareTarget.ShareOptionsBuilder builder) {
        builder.setEditable(true);
    }

    /**
     * The share lifecycle hooks do nothing here. The result reaches the platform only through
     * onShareResult.
     */
    @Override
    public void shareFileInternal(ShareRequest request, ShareListener listener) {
    }

    @Override
    public void onAfterShare(ShareRequest request, ShareListener listener) {
    }

    @Override
    public void onShareCancel(ShareRequest request, ShareListener listener) {
    }

    @Override
    public void onShareFailed(ShareRequest request, ShareListener listener) {
    }

    @Override
    public void onShareSuccess(ShareRequest request, ShareListener listener) {
    }

    @Override
    public void onShareStart(ShareRequest request, ShareListener listener) {
    }


    /**
     * Handles the share result of this platform.
     */
    public abstract void onShareResult(int requestCode, String resultCode, T result);
}
