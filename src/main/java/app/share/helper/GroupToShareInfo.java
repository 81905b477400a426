/*
 * Converts a fetched group's general info into a share list entry, pairing its group info with the
 * conversation supplied at construction.
 */
package app.share.helper;

import com.dalrario.kwik.share.model.ShareListInfo;
import com.kwai.imsdk.group.KwaiGroupGeneralInfo;

import app.im2.Conversation;

import io.reactivex.functions.Function;

public final class GroupToShareInfo implements Function<KwaiGroupGeneralInfo, ShareListInfo> {

    public final Conversation target;

    public GroupToShareInfo(Conversation target) {
        this.target = target;
    }

    @Override
    public ShareListInfo apply(KwaiGroupGeneralInfo profile) {

        return new ShareListInfo(this.target, profile.getGroupInfo());
    }
}
