/*
 * Holds one list entry built from a conversation plus either a user or a group. Each constructor
 * copies a display name, id and avatar URL into the same fields, so callers can read mName, mId
 * and mAvatarUrl without knowing the kind; mUser or mGroupInfo is set to show which one it is.
 */
package com.dalrario.kwik.share.model;

import com.dalrario.kwik.model.User;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;

import app.im2.Conversation;
import app.util.CollectionUtils;

import java.io.Serializable;

public class ShareListInfo implements Serializable {
    public String mAvatarUrl;
    public Conversation mConversation;
    public KwaiGroupInfo mGroupInfo;
    public String mId;
    public String mName;
    public User mUser;

    public ShareListInfo(Conversation conversation, User user) {
        this.mConversation = conversation;
        this.mUser = user;
        this.mName = user.mName;
        this.mId = user.mId;
        // mAvatarUrl stays null when the user has no avatar URLs; otherwise only the first CDN
        // entry is used.
        if (!CollectionUtils.isEmpty(user.mAvatarCdnUrls)) {
            this.mAvatarUrl = user.mAvatarCdnUrls.get(0).mUrl;
        }
    }

    public ShareListInfo(Conversation conversation, KwaiGroupInfo kwaiGroupInfo) {
        this.mConversation = conversation;
        this.mGroupInfo = kwaiGroupInfo;
        this.mName = kwaiGroupInfo.getGroupName();
        this.mId = kwaiGroupInfo.getGroupId();
        this.mAvatarUrl = kwaiGroupInfo.getGroupHeadUrl();
    }
}
