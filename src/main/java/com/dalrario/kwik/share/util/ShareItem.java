/*
 * Pairs each share option with a drawable for its icon and a string resource for its label, both
 * fixed at construction. The blank line groups GIF, IMAGE and VIDEO apart from the seven target
 * options that follow.
 */
package com.dalrario.kwik.share.util;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.dalrario.kwik.share.R;

public enum ShareItem {
    GIF(R.drawable.ic_share_item_gif, R.string.tab_gif),
    IMAGE(R.drawable.share_icon_image, R.string.tab_images),
    VIDEO(R.drawable.ic_share_item_video, R.string.share_type_video),

    LINK(R.drawable.ic_share_item_link, R.string.link),
    MORE(R.drawable.ic_social_more_normal, R.string.more),
    FRIENDS(R.drawable.ic_share_firend, R.string.message_share_to_friend),
    COPY_LINK(R.drawable.ic_share_item_copylink, R.string.copy_link),
    FACEBOOK(R.drawable.ic_social_facebook_normal, R.string.facebook),
    WHATSAPP(R.drawable.ic_social_whatsapp_normal, R.string.whatsapp),
    INSTAGRAM(R.drawable.ic_social_instagram_normal, R.string.instagram);

    /**
     * Public and not final, so a write here changes the icon for every user of this constant.
     */
    @DrawableRes
    public int mIconId;

    @StringRes
    public int mValueId;

    ShareItem(@DrawableRes int iconId, @StringRes int valueId) {
        this.mIconId = iconId;
        this.mValueId = valueId;
    }
}
