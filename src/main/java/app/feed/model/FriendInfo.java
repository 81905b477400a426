/*
 * Describes one platform for finding friends, for display, and opens its friends page. open looks
 * up PlatformFriendsModuleBridge in ProxyRegistry on every call. It asks the bridge for the
 * Facebook intent only when platform is PLATFORM_FACEBOOK, and for the contacts intent for any
 * other value. It then starts that intent from the tapped view's context. buttonText is the only
 * field that can change after construction.
 */
package app.feed.model;

import android.content.Intent;
import android.view.View;

import com.dalrario.kwik.module.impl.platformfriends.PlatformFriendsModuleBridge;

import app.proxy.ProxyRegistry;

/**
 * A platform to find friends on (the phone's contacts, Facebook): its label, icon and colour, and
 * the friends page it opens.
 */
public class FriendInfo {
    public static final int PLATFORM_CONTACTS = 1;
    public static final int PLATFORM_FACEBOOK = 2;

    public final int platform;
    public final String name;
    public final String description;
    public final int iconRes;
    public final int color;
    public String buttonText;

    public FriendInfo(int platform, String name, String description, int iconRes, int color) {
        this.platform = platform;
        this.name = name;
        this.description = description;
        this.iconRes = iconRes;
        this.color = color;
    }

    public void open(View view) {
        PlatformFriendsModuleBridge bridge = ProxyRegistry.get(PlatformFriendsModuleBridge.class);
        Intent intent = platform == PLATFORM_FACEBOOK
                ? bridge.buildFacebookFriendsIntent() : bridge.buildContactsIntent();
        view.getContext().startActivity(intent);
    }
}
