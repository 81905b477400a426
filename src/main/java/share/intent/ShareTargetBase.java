/*
 * Base for a share destination inside an activity, which delegates its ShareTarget getters to a
 * PlatformConfig. Public entry points either route to abstract hooks a subclass implements, or run
 * a fixed pipeline. File shares first pass checkStoragePermission, whose Callback continuation
 * fills a send intent and calls startShareIntent or shareFile; text shares build and launch
 * directly. Each launch registers a one-shot result forwarder on mContext under request code 2449.
 * Launch failures are reported to the listener's onError instead of being thrown.
 */
package share.intent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.share.R;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.common.PermissionChecker;
import app.common.ResourceUtils;
import share.api.ShareCallbacks;
import share.api.ShareHandler;
import share.api.ShareResultHandler;
import share.api.ShareTarget;
import share.api.ShareUtils;
import app.share.helper.FileUriUtil;
import app.util.MimeTypes;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * The handler interfaces are implemented raw, so the lifecycle callbacks take Object arguments and
 * cast them; passing anything but a ShareRequest and a ShareListener throws ClassCastException.
 */
public abstract class ShareTargetBase
    implements ShareTarget, ShareCallbacks, ShareResultHandler,
        ShareHandler {

    /**
     * Activity used for launching, permission requests, string lookup and result-listener
     * registration; it must be non-null before any share call.
     */
    public BaseActivity mContext;
    /**
     * Backing target that every ShareTarget getter below delegates to.
     */
    public ShareTarget mTarget;

    public ShareTargetBase(BaseActivity activity) {
        this.mContext = activity;
        this.mTarget = new PlatformConfig();
        // mTarget must be set first because getOptions delegates to it. configure runs inside this
        // constructor, before a subclass's field initializers and constructor body, so an override
        // must not rely on subclass fields.
        configure(getOptions());
    }

    @Override
    public boolean isEnabled() {
        return mTarget.isEnabled();
    }

    @Override
    public String getName() {
        return mTarget.getName();
    }

    @Override
    public String getPackageName() {
        return mTarget.getPackageName();
    }

    @Override
    public int getIconRes() {
        return mTarget.getIconRes();
    }

    @Override
    public ShareTarget.ShareOptionsBuilder getOptions() {
        return mTarget.getOptions();
    }

    @Override
    public boolean isAvailable() {
        return mTarget.isAvailable();
    }

    @Override
    public String getLabel() {
        return mTarget.getLabel();
    }

    public void grantReadPermission(Intent intent) {
        // Lets the receiving app read content URIs the intent carries.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * 打开分享面板
     */
    public void startShareIntent(Intent intent, ShareListener listener) {
        try {
            // The forwarder reports the activity result and then unregisters itself. If the launch
            // throws, the listener's onError gets the exception, so the listener must be non-null
            // on this path.
            mContext.startActivityForCallback(intent, 2449,
                    new IntentResultForwarder(this, listener));
        } catch (Exception e) {
            listener.onError(e, new androidx.collection.ArrayMap<>());
        }
    }

    /**
     * 创建分享面板
     */
    public Intent createShareIntent() {
        Intent picker = new Intent(Intent.ACTION_SEND);
        // TextUtils.isEmpty treats null and an empty string alike. With no package, the send
        // intent is wrapped in a system chooser titled with R.string.share; otherwise it is
        // addressed directly to that package.
        if (TextUtils.isEmpty(getPackageName())) {
            picker = Intent.createChooser(picker, mContext.getString(R.string.share));
        } else {
            picker.setPackage(getPackageName());
        }
        // These flags go on the returned intent, which is the chooser when one was created, not
        // the wrapped send intent.
        picker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        picker.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return picker;
    }

    /**
     * The intent that carries the content: the chooser's inner send intent, or the intent itself
     * when it goes straight to a package.
     */
    public static Intent getSendIntent(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return inner != null ? inner : intent;
    }

    @Override
    public void onProgress(Object request, Object listener) {
        // Unlike the other lifecycle callbacks, progress is passed to ShareUtils.dispatch with
        // this target rather than to a subclass hook.
        ShareUtils.dispatch(this, request, listener);
    }

    /**
     * Empty default reached from dispatchCallback and onPause through onShareNoop; a subclass can
     * override either method.
     */
    public void shareNoop(ShareRequest request, ShareListener listener) {
    }

    /** A file (the feed's video or image) to this app. */
    public void share(ShareRequest request, ShareListener listener) {
        // Routes to the onShareStart hook, as shareVideo and onStart also do.
        onShareStart(request, listener);
    }

    public void shareVideo(ShareRequest request, ShareListener listener) {
        onShareStart(request, listener);
    }

    public void shareImage(ShareRequest request, ShareListener listener) {
        // Routes to shareFileInternal, the same hook onRetry uses.
        shareFileInternal(request, listener);
    }

    /** A link with its text. */
    public void shareRequest(ShareRequest request, ShareListener listener) {
        // Routes to the onAfterShare hook, which no lifecycle callback here reaches.
        onAfterShare(request, listener);
    }

    public void shareLink(ShareRequest request, ShareListener listener) {
        // Routes to onShareSuccess, the hook the onSuccess callback also uses.
        onShareSuccess(request, listener);
    }

    public void shareTagRequest(ShareRequest request, ShareListener listener) {
        // Routes to onShareCancel, shared with the onCancel callback.
        onShareCancel(request, listener);
    }

    public void shareMusicRequest(ShareRequest request, ShareListener listener) {
        // Routes to onShareFailed, shared with the onFailure callback.
        onShareFailed(request, listener);
    }

    public void dispatchCallback(ShareRequest request, ShareListener listener) {
        // Goes through onShareNoop, which by default ends in the empty shareNoop.
        onShareNoop(request, listener);
    }

    /**
     * Subclass hooks that the public share methods and lifecycle callbacks route to; each receives
     * the request and listener unchanged.
     */
    public abstract void shareFileInternal(ShareRequest request, ShareListener listener);

    public abstract void onAfterShare(ShareRequest request, ShareListener listener);

    public abstract void onShareCancel(ShareRequest request, ShareListener listener);

    public abstract void onShareFailed(ShareRequest request, ShareListener listener);

    public abstract void onShareSuccess(ShareRequest request, ShareListener listener);

    public abstract void onShareStart(ShareRequest request, ShareListener listener);

    public void onShareNoop(ShareRequest request, ShareListener listener) {
        shareNoop(request, listener);
    }

    @Override
    public void onStart(Object request, Object listener) {
        // The lifecycle callbacks map one to one onto hooks: start, success, failure and cancel
        // map to their own hooks, pause maps to onShareNoop and retry maps to shareFileInternal.
        onShareStart((ShareRequest) request, (ShareListener) listener);
    }

    @Override
    public void onPause(Object request, Object listener) {
        onShareNoop((ShareRequest) request, (ShareListener) listener);
    }

    @Override
    public void onSuccess(Object request, Object listener) {
        onShareSuccess((ShareRequest) request, (ShareListener) listener);
    }

    @Override
    public void onFailure(Object request, Object listener) {
        onShareFailed((ShareRequest) request, (ShareListener) listener);
    }

    @Override
    public void onCancel(Object request, Object listener) {
        onShareCancel((ShareRequest) request, (ShareListener) listener);
    }

    @Override
    public void onRetry(Object request, Object listener) {
        shareFileInternal((ShareRequest) request, (ShareListener) listener);
    }

    public void shareFileWithMime(ShareRequest request, ShareListener listener) {
        // Each file entry point runs through checkStoragePermission, and only the continuation
        // differs; this one adds text, MIME type and stream to createShareIntent's intent.
        checkStoragePermission(new FileShareCallback(this, request, listener));
    }

    public void shareStream(ShareRequest request, ShareListener listener) {
        // Its continuation opens the system chooser through shareFile, ignoring the target
        // package.
        checkStoragePermission(new ShareRunnable(this, request, listener));
    }

    public void shareFileFallback(ShareRequest request, ShareListener listener) {
        // Its continuation sends the MIME type and the stream but no text.
        checkStoragePermission(new StreamShareCallback(this, request, listener));
    }

    public void shareText(ShareRequest request, ShareListener listener) {
        // Skips the storage check and sends only plain text, addressed to the target package when
        // one is set, otherwise through a chooser.
        Intent intent = createShareIntent();
        Intent send = getSendIntent(intent);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, request.text);
        grantReadPermission(intent);
        startShareIntent(intent, listener);
    }

    @SuppressLint("CheckResult")
    public void checkStoragePermission(ShareCallbacks.Callback callback) {
        // When permission is already held, the callback's onSuccess runs synchronously within this
        // call; otherwise the answer arrives later through SdcardPermissionHandler.
        if (!PermissionChecker.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Errors from the request stream go to an empty consumer, so in that case the callback
            // receives neither onSuccess nor onError. The subscription handle is dropped, which
            // the CheckResult suppression covers.
            PermissionChecker.requestPermissions(mContext, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(
                    new SdcardPermissionHandler(this, callback), Functions.emptyConsumer());
        } else {
            callback.onSuccess();
        }
    }

    public void shareTextChooser(ShareRequest request, ShareListener listener) {
        // Always uses a chooser regardless of the target package, and reports through
        // ChooserResultForwarder rather than IntentResultForwarder.
        Intent picker = new Intent(Intent.ACTION_SEND);
        picker.setType("text/plain");
        picker.putExtra(Intent.EXTRA_TEXT, request.text);
        picker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        picker.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        picker.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Chooser creation is inside the try, so a failure there is also reported to the
            // listener.
            picker = Intent.createChooser(picker, ResourceUtils.getFormattedString(R.string.share));
            mContext.startActivityForCallback(picker, 2449,
                    new ChooserResultForwarder(this, listener));
        } catch (Exception e) {
            listener.onError(e, new androidx.collection.ArrayMap<>());
        }
    }

    public void shareWithChooser(ShareRequest request, ShareListener listener) {
        // Its continuation builds the same text, MIME type and stream intent as shareFileWithMime.
        checkStoragePermission(new FileShareCallbackWithType(this, request, listener));
    }

    public void shareWithIntent(ShareRequest request, ShareListener listener) {
        // Its continuation opens the system chooser via shareFile, like shareStream.
        checkStoragePermission(new ShareRunnableAlt(this, request, listener));
    }

    /**
     * 通过系统选择器分享文件
     */
    public final void shareFile(ShareRequest request, ShareListener listener) {
        // request.file must be non-null. A fresh intent is built instead of createShareIntent, so
        // the target package is ignored and the chooser is always shown; the result goes to
        // ActivityResultForwarder.
        File object = request.file;
        String mime = MimeTypes.getMimeType(object.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_TEXT, request.text);
        intent.putExtra(Intent.EXTRA_STREAM,
                FileUriUtil.getFileUri(AppContext.getContext(), object.getAbsolutePath()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            intent = Intent.createChooser(intent, ResourceUtils.getFormattedString(R.string.share));
            mContext.startActivityForCallback(intent, 2449,
                    new ActivityResultForwarder(this, listener));
        } catch (Exception e) {
            listener.onError(e, new androidx.collection.ArrayMap<>());
        }
    }

    public static void shareFile(ShareTargetBase target, final ShareRequest request,
                                  final ShareListener listener) {
        // Static bridge that lets the permission continuations reach this final instance method.
        target.shareFile(request, listener);
    }

    /**
     * Called once, from the constructor, with mTarget's options builder.
     */
    public abstract void configure(ShareOptionsBuilder options);

    /**
     * Receives the outcome of a launch. Callers here pass a new empty map as data, and
     * ActivityResultForwarder and ChooserResultForwarder pass a null target.
     */
    public interface ShareListener {

        void onSuccess(ShareTargetBase target, Map<String, Object> data);

        void onError(Throwable error, Map<String, Object> data);

        void onCancel(ShareTargetBase target, Map<String, Object> data);

    }

    /**
     * Mutable request filled through public fields or the chained setters. The share paths here
     * read only text and file, and file must be set for any file share.
     */
    public static class ShareRequest {

        public String text;
        public String title;
        public File file;
        public ArrayList<Uri> uris;
        public String subject;
        public String packageName;
        public Object extra;
        public boolean chooserEnabled = false;
        public boolean storageRequired;
        public String remark;
        public String description;
        public String thumbnail;
        public String photoId;
        public boolean fileShare;

        /**
         * setContent and setExtra both write extra, so whichever runs last wins.
         */
        public ShareRequest setContent(Object content) {
            this.extra = content;
            return this;
        }

        public ShareRequest setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public ShareRequest setPackage(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ShareRequest setText(String text) {
            this.text = text;
            return this;
        }

        public ShareRequest setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareRequest setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

    }
}
