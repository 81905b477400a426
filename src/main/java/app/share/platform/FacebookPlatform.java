/*
 * Shares to Facebook: files go through the system chooser or a MIME-typed send, while link shares
 * build a ShareLinkContent and open the Facebook ShareDialog. showDialog ties together a lazily
 * created CallbackManager, a PlatformActivityResultListener that feeds activity results into it
 * under code 2449, and a FacebookShareCallback registered under that same code. Each link hook
 * wraps the caller's listener in a LinkShareError class, so a dialog error falls back to shareText
 * while success and cancel still reach the caller.
 */
package app.share.platform;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dalrario.kwik.share.R;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;
import share.api.ShareTarget;
import share.intent.ShareTargetBase;
import app.util.AppChecker;
import app.util.MimeTypes;
import java.util.Map;

public class FacebookPlatform extends ShareTargetBase {

    /**
     * Non-static inner class, so subclasses must be built with an enclosing FacebookPlatform via
     * platform.super(...). It forwards success and cancel to a non-null wrapped listener and
     * leaves onError to each subclass.
     */
    abstract class FacebookCallbackWrapper implements ShareListener {

        public ShareListener listener;

        public FacebookCallbackWrapper(ShareListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(ShareTargetBase platform, Map<String, Object> extras) {
            if (listener != null)
                listener.onSuccess(platform, extras);
        }

        @Override
        public void onCancel(ShareTargetBase platform, Map<String, Object> extras) {
            if (listener != null)
                listener.onCancel(platform, extras);
        }
    }

    /**
     * Holds the Facebook CallbackManager, not a dialog. It is null until the first showDialog call
     * and is then reused for every later dialog.
     */
    public CallbackManager shareDialog;

    public FacebookPlatform(BaseActivity activity) {
        super(activity);
    }

    public static CallbackManager getShareDialog(FacebookPlatform platform) {
        return platform.shareDialog;
    }

    @Override
    public void onShareStart(ShareRequest request, ShareListener listener) {
        shareWithChooser(request, listener);
    }

    @Override
    public void shareFileInternal(ShareRequest request, ShareListener listener) {
        shareFileWithMime(request, listener);
    }

    @Override
    public void onAfterShare(ShareRequest request, ShareListener listener) {

        // The content URL is parsed from request.title and the quote comes from request.text; the
        // thumbnail is added only when it is non-empty.
        ShareLinkContent.Builder shareDialog = new ShareLinkContent.Builder()
                .setQuote(request.text)
                .setContentDescription(request.description)
                .setContentUrl(Uri.parse(request.title));

        if (!TextUtils.isEmpty(request.thumbnail)) {
            shareDialog.setImageUrl(Uri.parse(request.thumbnail));

        }

        showDialog(shareDialog.build(), new LinkShareErrorD(FacebookPlatform.this, listener, request, listener));
    }

    @Override
    public void onShareCancel(ShareRequest request, ShareListener listener) {

        // Unlike the other link hooks, this one uses request.text as the description and never
        // attaches a thumbnail.
        ShareLinkContent.Builder shareDialog = new ShareLinkContent.Builder()
                .setQuote(request.text)
                .setContentDescription(request.text)
                .setContentUrl(Uri.parse(request.title));

        showDialog(shareDialog.build(), new LinkShareErrorB(FacebookPlatform.this, listener, request, listener));
    }

    @Override
    public void onShareFailed(ShareRequest request, ShareListener listener) {

        ShareLinkContent.Builder shareDialog = new ShareLinkContent.Builder()
                .setQuote(request.text)
                .setContentDescription(request.description)
                .setContentUrl(Uri.parse(request.title));

        if (!TextUtils.isEmpty(request.thumbnail))
            shareDialog.setImageUrl(Uri.parse(request.thumbnail));

        showDialog(shareDialog.build(), new LinkShareErrorC(FacebookPlatform.this, listener, request, listener));
    }

    @Override
    public void onShareSuccess(ShareRequest request, ShareListener listener) {

        // Matches the cancel hook except that a non-empty thumbnail is set as the image URL.
        ShareLinkContent.Builder sharedialog = new ShareLinkContent.Builder()
                .setQuote(request.text)
                .setContentDescription(request.text)
                .setContentUrl(Uri.parse(request.title));

        if (!TextUtils.isEmpty(request.thumbnail)) {
            sharedialog.setImageUrl(Uri.parse(request.thumbnail));
        }

        showDialog(sharedialog.build(), new LinkShareErrorA(FacebookPlatform.this, listener, request, listener));
    }

    @Override
    public void shareFileFallback(ShareRequest request, ShareListener listener) {
        // Videos go to the chooser via onShareStart and images to the MIME-typed send; any other
        // type, such as application/pdf, leads to no action.
        String mimeType = MimeTypes.getMimeType(request.file.getAbsolutePath());
        if (mimeType.startsWith("video/")) {
            onShareStart(request, listener);
        } else if (mimeType.startsWith("image/")) {
            shareFileInternal(request, listener);
        }
    }

    @Override
    public void configure(ShareTarget.ShareOptionsBuilder builder) {
        builder.setPackage("com.facebook.katana");
        builder.setUrl("facebook_kwik");
        builder.setIconRes(R.id.platform_id_facebook);
        builder.setName("Facebook");
        // Editable reflects whether the app for this target's package name is installed.
        builder.setEditable(AppChecker.isPackageInstalled(getPackageName()));
        builder.setRequired(false);
        builder.setLabel("facebook_kwik");
    }

    public final void showDialog(ShareContent content, ShareListener listener) {
        BaseActivity context = mContext;
        ShareDialog dialog = new ShareDialog(context);

        // Created once and reused, so the listener added below always reaches the same manager the
        // callback is registered with.
        if (shareDialog == null)
            shareDialog = CallbackManager.Factory.create();

        // A new result listener is added on every call, and each one removes itself after its
        // first result.
        ActivityResultListener completedListener = new PlatformActivityResultListener(FacebookPlatform.this, context);

        context.addActivityResultListener(completedListener);

        // 2449 must match the code PlatformActivityResultListener passes to onActivityResult,
        // since the manager routes results by request code.
        dialog.registerCallback(shareDialog, new FacebookShareCallback(FacebookPlatform.this, listener), 2449);

        dialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

}
