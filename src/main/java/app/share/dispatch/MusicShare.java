/*
 * Shares a music item from MusicInfo2, choosing between two URL layouts by the ugc flag. Both
 * layouts start from ShareUrls' tag path, add music query parameters and a "form" marker, then the
 * share parameters, and the same flag picks the id and type reported by createExtras. The text
 * comes from a formatted string resource with the music name and link, and sending goes through
 * the target's music request.
 */
package app.share.dispatch;

import android.net.Uri;

import com.dalrario.kwik.share.R;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.music.model.MusicInfo2;
import share.link.ShareUrls;
import share.intent.ShareTargetBase;

import java.util.HashMap;

public class MusicShare extends BaseShare<MusicInfo2> {
    public MusicShare(final BaseActivity host, final MusicInfo2 music) {
        super(host, music);
    }

    @Override
    public String buildShareText(String url) {
        return ResourceUtils.getFormattedString(R.string.share_music_title, content.name, url);
    }

    @Override
    public String buildShareUrl(final ShareTargetBase target, final String keyPrefix) {
        String shareUrl;
        // Non-UGC music passes the id, the numeric type as a string and the type label; UGC music
        // also passes the sound photo id, the music URL and the photo URL.
        if (!content.ugc) {
            shareUrl = buildMusicUrl(content.id, String.valueOf(content.type), content.typeLabel, target.getLabel(), keyPrefix);
        } else {
            shareUrl = buildUgcMusicUrl(content.soundPhotoId, target.getLabel(), content.url, content.photoUrl, content.id, content.typeLabel, String.valueOf(content.type), keyPrefix);
        }
        return shareUrl;
    }

    @Override
    public String getShareTitle() {
        return content.avatarUrl;
    }

    @Override
    public String getDetailTitle() {
        return ResourceUtils.getFormattedString(R.string.tag_share_music_detail);
    }

    @Override
    public int getPlatformType() {
        return 9;
    }

    @Override
    public HashMap<String, String> createExtras() {
        // Example: a UGC item yields tag_id = soundPhotoId and tag_type "ugc_music"; otherwise
        // tag_id = id and tag_type "music". tag_name is the name in both cases.
        final HashMap<String, String> extras = new HashMap<>();
        String id, type;
        if (content.ugc) {
            id = content.soundPhotoId;
            type = "ugc_music";
        } else {
            id = content.id;
            type = "music";
        }
        extras.put("tag_id", id);
        extras.put("tag_name", content.name);
        extras.put("tag_type", type);
        return extras;
    }

    @Override
    public void sendContent(ShareTargetBase target, ShareTargetBase.ShareRequest request) {
        target.shareMusicRequest(request, null);
    }

    public final String buildMusicUrl(final String id, final String type, final String typeStr, final String to, final String keyPrefix) {
        final Uri uri = Uri.parse(ShareUrls.getShareTagPath());
        // Uri.Builder percent-encodes each value; the form value "normal" marks this layout apart
        // from the UGC one.
        final Uri.Builder builder = uri.buildUpon().appendQueryParameter("musicId", id)
                .appendQueryParameter("musicType", type)
                .appendQueryParameter("musicTypeStr", typeStr)
                .appendQueryParameter("form", "normal");
        ShareUrls.appendShareParams(builder, to, keyPrefix);
        return builder.toString();
    }

    /**
     * The argument order differs from buildMusicUrl: typeStr comes before type here, and the
     * caller passes typeLabel, then the numeric type, in that order.
     */
    public final String buildUgcMusicUrl(final String photoId, final String to, final String ugcMusicUrl, final String ugcPhotoUrl, final String id, final String typeStr, final String type, final String keyPrefix) {
        final Uri uri = Uri.parse(ShareUrls.getShareTagPath());
        final Uri.Builder builder = uri.buildUpon().appendQueryParameter("musicUrl", ugcMusicUrl)
                .appendQueryParameter("photoUrl", ugcPhotoUrl)
                .appendQueryParameter("musicId", id)
                .appendQueryParameter("musicType", type)
                .appendQueryParameter("musicTypeStr", typeStr)
                .appendQueryParameter("form", "ugc")
                .appendQueryParameter("photoId", photoId);
        ShareUrls.appendShareParams(builder, to, keyPrefix);
        return builder.toString();
    }
}
