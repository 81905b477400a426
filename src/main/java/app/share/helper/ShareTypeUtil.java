package app.share.helper;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.MultipleRate;
import com.dalrario.kwik.model.RateUrlItem;
import com.dalrario.kwik.share.util.ShareItem;

import java.util.List;

/**
 * A collection of utility methods for type conversion
 */
public final class ShareTypeUtil {

    /**
     * <ul>
     *     <li>video, gif or share_link</li>
     * </ul>
     *
     * @param shareType the shared type
     *
     * @return the name of shared type
     */
    public static String getShareTypeTag(int shareType) {
        // Unknown types fall back to "share_link", the same tag as LINK, so the two cannot be told
        // apart.
        if (shareType == ShareItem.GIF.mValueId) {
            return "gif";
        } else if (shareType == ShareItem.LINK.mValueId) {
            return "share_link";
        } else if (shareType == ShareItem.VIDEO.mValueId) {
            return "video";
        }
        return "share_link";
    }

    /**
     * <ul>
     *     <li>video, gif, image, link, copy_link or friend</li>
     * </ul>
     *
     * @param channel the channel id of sharing
     *
     * @return the name of channel
     */
    public static String getShareChannelTag(int channel) {
        if (channel == ShareItem.VIDEO.mValueId) {
            return "video";
        } else if (channel == ShareItem.GIF.mValueId) {
            return "gif";
        } else if (channel == ShareItem.IMAGE.mValueId) {
            return "image";
        } else if (channel == ShareItem.LINK.mValueId) {
            return "link";
        } else if (channel == ShareItem.COPY_LINK.mValueId) {
            return "copy_link";
        } else if (channel == ShareItem.FRIENDS.mValueId) {
            return "friend";
        }
        // Any channel not matched above is tagged "link", the same as LINK.
        return "link";
    }

    /**
     * <ul>
     *     <li>return true when the gif url existed, false otherwise</li>
     * </ul>
     *
     * @param playUrl the feed which may contain gif url
     * @return true if gif url not empty
     */
    public static boolean hasGifUrl(Feed playUrl) {
        // A null feed gives false; a non-null feed needs a non-null mPhoto, or the next line
        // throws.
        if (playUrl == null) {
            return false;
        }
        MultipleRate multipleRate = playUrl.mPhoto.mMultipleRate;
        if (multipleRate != null && multipleRate.mGif != null) {
            RateUrlItem gif = multipleRate.mGif;
            List<CDNUrl> gifUrls = gif.mUrls;
            // A gif entry whose url list is null or empty counts as having no gif.
            return gifUrls != null && !gifUrls.isEmpty();
        }
        return false;
    }
}
