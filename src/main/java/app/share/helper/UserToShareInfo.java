/*
 * Pairs a fetched user with the conversation it was fetched for, producing the share list entry
 * for conversations whose target type is not 4.
 */
package app.share.helper;

import com.dalrario.kwik.model.User;
import com.dalrario.kwik.share.model.ShareListInfo;

import app.im2.Conversation;

import io.reactivex.functions.Function;

public class UserToShareInfo implements Function<User, ShareListInfo> {

    public final ShareTargetResolver parent;

    public final Conversation platform;

    public UserToShareInfo(ShareTargetResolver parent, Conversation platform) {
        this.parent = parent;
        this.platform = platform;
    }

    @Override
    public ShareListInfo apply(User user) {

        return new ShareListInfo(this.platform, user);

    }
}
