/*
 * Sends one file to a file-transfer app that may be installed under either of two package names.
 * getPackageName chooses between them, and isAvailable checks whether that choice is installed.
 * Only onShareStart does any work. shareFileToTarget builds the intent, pins it to a matching
 * external-share activity when one resolves, grants read access and starts it. The other share
 * hooks have empty bodies, and exceptions go to the listener with an empty map.
 */
package app.share.platform;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dalrario.kwik.share.R;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.share.helper.FileUriUtil;
import share.api.ShareTarget;
import share.intent.ShareTargetBase;
import app.util.AppChecker;
import app.util.MimeTypes;

import java.util.HashMap;
import java.util.List;

public class ShareItPlatform extends ShareTargetBase {
    public ShareItPlatform(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void configure(ShareTarget.ShareOptionsBuilder builder) {
        builder.setIconRes(R.id.platform_id_shareit);
        builder.setUrl("share_it");
        builder.setName("Shareit");
        builder.setEnabled(true);
        builder.setVisible(false);
        builder.setLabel("share_it");
    }

    @Override
    public String getPackageName() {
        // The first name is checked first, then the second. With neither installed, the first name
        // is still returned, so isAvailable is false in that case.
        if (AppChecker.isPackageInstalled("com.lenovo.anyshare.gps")) {
            return "com.lenovo.anyshare.gps";
        }

        if (AppChecker.isPackageInstalled("com.lenovo.anyshare")) {
            return "com.lenovo.anyshare";
        }

        return "com.lenovo.anyshare.gps";
    }

    @Override
    public boolean isAvailable() {
        return AppChecker.isPackageInstalled(getPackageName());
    }

    @Override
    public void shareFileInternal(ShareRequest shareItem, ShareListener callback) {

    }

    @Override
    public void onAfterShare(ShareRequest shareItem, ShareListener callback) {

    }

    @Override
    public void onShareFailed(ShareRequest shareItem, ShareListener callback) {

    }

    @Override
    public void onShareCancel(ShareRequest shareItem, ShareListener callback) {

    }

    @Override
    public void onShareStart(ShareRequest shareItem, ShareListener callback) {
        shareFileToTarget(shareItem, callback);
    }

    @Override
    public void onShareSuccess(ShareRequest shareItem, ShareListener callback) {

    }

    public final void shareFileToTarget(ShareRequest shareItem, ShareListener callback) {
        try {
            Intent intent = createShareIntent();
            intent.setType(MimeTypes.getMimeType(shareItem.file.getAbsolutePath()));
            intent.putExtra(Intent.EXTRA_STREAM, FileUriUtil.getFileUri(AppContext.getContext(), shareItem.file.getAbsolutePath()));
            // Only activities that match the intent under MATCH_DEFAULT_ONLY are considered, so
            // the result depends on the type and stream set just above.
            List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Target the app's external share activity when one is found
            if (infos.size() > 0) {
                for (ResolveInfo info : infos) {
                    String name = info.activityInfo.name;
                    // The loop stops at the first activity whose class name contains the
                    // substring. If none matches, the intent keeps whatever target
                    // createShareIntent gave it.
                    if (!TextUtils.isEmpty(name) && name.contains("ExternalShareActivity")) {
                        intent.setClassName(getPackageName(), name);
                        break;
                    }
                }
            }

            // Read access is granted after the class is chosen, so the grant applies to the final
            // intent that is started.
            grantReadPermission(intent);

            startShareIntent(intent, callback);

        } catch (Exception e) {
            // The listener may be null. In that case any failure, such as a null file, is silently
            // dropped.
            if (callback != null) {
                callback.onError(e, new HashMap<String, Object>());
            }
        }
    }
}
