/*
 * Turns one conversation into a share list entry. Target type 4 goes through the group info
 * lookup; every other type goes through a user fetch by target id.
 */
package app.share.helper;

import com.dalrario.kwik.share.model.ShareListInfo;

import app.im2.Conversation;
import app.user.cache.UserCache;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class ShareTargetResolver implements Function<Conversation, ObservableSource<ShareListInfo>> {

    @Override
    public ObservableSource<ShareListInfo> apply(Conversation conversation) {

        if (conversation.getTargetType() == 4) {

            return ShareListRepository.getShareInfo(conversation);
        }

        return UserCache.getInstance().fetchUser(conversation.getTarget()).map(new UserToShareInfo(this, conversation));

    }
}
