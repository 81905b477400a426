/*
 * Shares a link described by a LinkShareModel. The chooser is built from the model's platform
 * keys, the share URL is the model's URL with share parameters appended, and the text is the
 * model's prefix, two spaces and the link. Callback platforms get the link directly, tagged with
 * the "copy_link" prefix instead of "share_link".
 */
package app.share.dispatch;

import android.net.Uri;

import app.activity.BaseActivity;
import app.music.model.LinkShareModel;
import app.share.dialog.SharePlatformDialog;
import app.share.helper.SharePlatformFilter;
import share.link.ShareUrls;
import app.share2.PlatformIds;
import share.intent.CallbackPlatform;
import share.intent.ShareTargetBase;

import java.util.ArrayList;
import java.util.List;

public class LinkShare extends PlatformShareBase<LinkShareModel> {
    public LinkShare(final BaseActivity host, final LinkShareModel content) {
        super(host, content);
    }

    @Override
    public void sendContent(final ShareTargetBase target, final ShareTargetBase.ShareRequest request) {
        target.shareRequest(request, null);
    }

    @Override
    public SharePlatformDialog createChooser() {
        final List<Integer> sources = new ArrayList<>();
        // Keys mapped to id 0 are skipped; the rest keep the order of the model's list.
        for (final String platform : content.platforms) {
            final int id = PlatformIds.getPlatformIdByKey(platform);
            if (id != 0) {
                sources.add(id);
            }
        }
        return SharePlatformFilter.buildInstalledPlatforms(sources);
    }

    @Override
    public String buildShareUrl(final ShareTargetBase target, final String keyPrefix) {
        final String httpUrl = content.url;
        // Parsing and rebuilding keeps the model URL's existing path and query, and ShareUrls adds
        // its parameters to the same builder.
        final Uri.Builder builder = Uri.parse(httpUrl).buildUpon();
        ShareUrls.appendShareParams(builder, target.getLabel(), keyPrefix);
        return builder.toString();
    }

    @Override
    public String getShareTitle() {
        return content.title;
    }

    @Override
    public String getDetailTitle() {
        return content.detailTitle;
    }

    @Override
    public String buildShareText(final String url) {
        // Example: prefix "Watch this" and url "u" give "Watch this  u"; a null prefix gives "null
        // u" by Java string concatenation.
        return content.textPrefix + "  " + url;
    }

    @Override
    public void shareDirect(final CallbackPlatform platform) {
        platform.onShareResult(3, buildShareUrl(platform, "copy_link"), null);
    }

    @Override
    public int getPlatformType() {
        return 0;
    }
}
