/*
 * Shares a link from a StringPair: first is the base URL, and second is a format template for the
 * text. A selection waits on PermissionHelper before the normal platform flow runs. Recording,
 * errors, start and completion all carry a "link" extra with the base URL. The chooser offers
 * three platforms in recent order, then copy link and more.
 */
package app.share.dispatch;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.share.R;

import app.activity.BaseActivity;
import app.common.PermissionHelper;
import app.music.model.StringPair;
import app.share.dialog.SharePlatformDialog;
import app.share.helper.SharePlatformFilter;
import app.share.helper.SharePlatformOrder;
import share.link.ShareUrls;
import app.share2.Share.ShareCallback;
import share.intent.CallbackPlatform;
import share.intent.ShareTargetBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TemplateLinkShare extends PlatformShareBase<StringPair> {
    /**
     * Refers to the same object as content, set from the same constructor argument.
     */
    public StringPair shareInfo;

    public TemplateLinkShare(final BaseActivity host, final StringPair content) {
        super(host, content);
        this.shareInfo = content;
    }

    @Override
    public void onPlatformSelected(final int id, final int type, final ShareCallback callback) {
        // The inherited flow runs only from the callback given to requestPermission; only one
        // callback is passed, unlike the two-callback form in VideoFileShare.
        PermissionHelper.requestPermission(host, () -> TemplateLinkShare.super.onPlatformSelected(id, type, callback));
    }

    @Override
    public SharePlatformDialog createChooser() {
        final List<Integer> sources = new ArrayList<>();
        sources.add(R.id.platform_id_whatsapp);
        sources.add(R.id.platform_id_facebook);
        sources.add(R.id.platform_id_messenger);
        SharePlatformOrder.applyRecentOrder(sources);

        sources.add(R.id.platform_id_copylink);
        sources.add(R.id.platform_id_more);
        return SharePlatformFilter.buildInstalledPlatforms(sources);
    }

    @Override
    public String buildShareUrl(final ShareTargetBase target, final String keyPrefix) {
        final Uri.Builder builder = Uri.parse(shareInfo.first).buildUpon();
        ShareUrls.appendShareParams(builder, target.getLabel(), keyPrefix);
        return builder.toString();
    }

    @Override
    public String getShareTitle() {
        return "";
    }

    @Override
    public String getDetailTitle() {
        // The detail title, which doShare sets as the request package, is the same string used as
        // the text template.
        return shareInfo.second;
    }

    public final HashMap<String, String> buildTrackParams() {
        final HashMap<String, String> extras = new HashMap<>();
        extras.put("link", shareInfo.first);
        return extras;
    }

    @Override
    public void sendContent(final ShareTargetBase target, final ShareTargetBase.ShareRequest request) {
        target.shareRequest(request, null);
    }

    @Override
    public void onShareComplete(final ShareTargetBase target, final String url) {
        final HashMap<String, String> extras = buildTrackParams();
        reporter.setExtras(extras);
        super.onShareComplete(target, url);
    }

    @Override
    public String buildShareText(final String url) {
        // An empty or null template gives the bare URL; otherwise String.format fills it, so "Try
        // this %s" with "u" gives "Try this u". A template without %s drops the URL, and a
        // non-string conversion such as %d throws.
        return TextUtils.isEmpty(shareInfo.second) ? url : String.format(shareInfo.second, url);
    }

    @Override
    public void shareDirect(final CallbackPlatform platform) {
        // Callback platforms get the long URL with the "copy_link" prefix, and no short link is
        // fetched.
        platform.onShareResult(3, buildShareUrl(platform, "copy_link"), null);
    }

    @Override
    public void onShareError(final ShareTargetBase target, final String url, final String error) {
        // Unlike the other three hooks, the extras are set after the base call here.
        super.onShareError(target, url, error);
        final HashMap<String, String> extras = buildTrackParams();
        reporter.setExtras(extras);
    }

    @Override
    public void onShareStarted(final ShareTargetBase target, final String url) {
        final HashMap<String, String> extras = buildTrackParams();
        reporter.setExtras(extras);
        super.onShareStarted(target, url);
    }

    @Override
    public void recordShare(final ShareTargetBase target, final String url) {
        final HashMap<String, String> extras = buildTrackParams();
        reporter.setExtras(extras);
        super.recordShare(target, url);
    }

    @Override
    public int getPlatformType() {
        return 0;
    }
}
