package app.common;

import com.dalrario.kwik.R;

import app.feed.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The platforms offered for finding friends, contacts first.
 */
public final class PlatformSource {

    private PlatformSource() {
    }

    public static List<FriendInfo> getFriends() {
        List<FriendInfo> platforms = new ArrayList<>();
        platforms.add(new FriendInfo(FriendInfo.PLATFORM_CONTACTS,
                ResourceUtils.getFormattedString(R.string.contacts_friends),
                ResourceUtils.getFormattedString(R.string.platform_contacts_desc),
                R.drawable.ic_platform_contacts, R.color.platform_contacts_color));
        platforms.add(new FriendInfo(FriendInfo.PLATFORM_FACEBOOK,
                ResourceUtils.getFormattedString(R.string.facebook_friends),
                ResourceUtils.getFormattedString(R.string.platform_facebook_desc),
                R.drawable.ic_social_facebook_normal, R.color.platform_facebook_color));
        for (FriendInfo platform : platforms) {
            platform.buttonText = ResourceUtils.getFormattedString(R.string.platform_find_button);
        }
        return platforms;
    }
}
