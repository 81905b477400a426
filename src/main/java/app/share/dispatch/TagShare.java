/*
 * Shares a tag given as a StringTriple: first is used as the tag name, second as its id and third
 * as the share title. The URL adds tagName and tagId to ShareUrls' tag path before the share
 * parameters. The text is a formatted resource with the name and link, and the extras mark the
 * type as "rich".
 */
package app.share.dispatch;

import android.net.Uri;

import com.dalrario.kwik.share.R;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.music.model.StringTriple;
import app.share.dialog.SharePlatformDialog;
import app.share.helper.SharePlatformFilter;
import app.share.helper.SharePlatformOrder;
import share.link.ShareUrls;
import share.intent.ShareTargetBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagShare extends BaseShare<StringTriple> {
    public TagShare(final BaseActivity host, final StringTriple tag) {
        super(host, tag);
    }

    @Override
    public String buildShareText(String url) {
        return ResourceUtils.getFormattedString(R.string.share_tag_title, content.first, url);
    }

    @Override
    public SharePlatformDialog createChooser() {
        final List<Integer> sources = new ArrayList<>();
        sources.add(R.id.platform_id_whatsapp);
        sources.add(R.id.platform_id_facebook);
        sources.add(R.id.platform_id_messenger);
        sources.add(R.id.platform_id_kwai_im);
        // Only the four platforms above are reordered by recent use; copy link and more are
        // appended afterwards, so they stay last.
        SharePlatformOrder.applyRecentOrder(sources);

        sources.add(R.id.platform_id_copylink);
        sources.add(R.id.platform_id_more);

        // buildInstalledPlatforms receives the full list, copy link and more included, and decides
        // which entries remain.
        return SharePlatformFilter.buildInstalledPlatforms(sources);
    }

    @Override
    public String buildShareUrl(final ShareTargetBase target, final String keyPrefix) {
        final Uri.Builder builder = Uri.parse(ShareUrls.getShareTagPath()).buildUpon();
        // Example: tag "cats" with id "42" gives the tag path plus ?tagName=cats&tagId=42,
        // followed by the share parameters.
        builder.appendQueryParameter("tagName", content.first);
        builder.appendQueryParameter("tagId", content.second);
        ShareUrls.appendShareParams(builder, target.getLabel(), keyPrefix);
        return builder.toString();
    }

    @Override
    public String getShareTitle() {
        return content.third;
    }

    @Override
    public String getDetailTitle() {
        return ResourceUtils.getFormattedString(R.string.tag_share_music_detail);
    }

    @Override
    public int getPlatformType() {
        return 0;
    }

    @Override
    public HashMap<String, String> createExtras() {
        final HashMap<String, String> extras = new HashMap<>();
        extras.put("tag_id", content.second);
        extras.put("tag_name", content.first);
        extras.put("tag_type", "rich");
        return extras;
    }

    @Override
    public void sendContent(ShareTargetBase target, ShareTargetBase.ShareRequest request) {
        target.shareTagRequest(request, null);
    }
}
