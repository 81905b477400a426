/*
 * Share target for Instagram that acts only at the start of a share, where it opens the system
 * chooser; its file, after, cancel, failed and success hooks are empty. It counts as available
 * only when some activity in its package accepts a video send.
 */
package app.share.platform;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dalrario.kwik.share.R;

import java.util.List;

import app.activity.BaseActivity;
import share.api.ShareTarget;
import share.intent.ShareTargetBase;
import app.util.CollectionUtils;

/**
 * Share to instagram.
 *
 */
public class InstagramPlatform extends ShareTargetBase {

    public InstagramPlatform(BaseActivity context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(getPackageName());
        intent.setType("video/*");
        List<ResolveInfo> list = mContext.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !CollectionUtils.isEmpty(list);
    }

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
        shareWithChooser(request, listener);
    }

    @Override
    public void configure(ShareTarget.ShareOptionsBuilder builder) {
        builder.setUrl("instagram");
        builder.setIconRes(R.id.platform_id_instagram);
        builder.setName("Instagram");
        // The options only record values here: selected starts false, enabled true and required
        // false.
        builder.setSelected(false);
        builder.setEnabled(true);
        builder.setPackage("com.instagram.android");
        builder.setRequired(false);
        builder.setLabel("instagram");
    }
}
