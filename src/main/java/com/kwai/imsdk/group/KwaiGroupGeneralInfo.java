/*
 * Serializable holder pairing one group's info with its member list. Both fields are public and
 * start as null; they are filled only through the one-argument constructor or the setters.
 */
package com.kwai.imsdk.group;

import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import java.io.Serializable;
import java.util.List;

public class KwaiGroupGeneralInfo implements Serializable {

    public static final long serialVersionUID = -2285769538933325141L;

    public KwaiGroupInfo mGroupInfo;

    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through this holder.
     */
    public List<KwaiGroupMember> mGroupMembers;

    public KwaiGroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    public List<KwaiGroupMember> getGroupMembers() {
        return mGroupMembers;
    }

    public KwaiGroupGeneralInfo() {
    }

    public KwaiGroupGeneralInfo(KwaiGroupInfo groupInfo) {
        mGroupInfo = groupInfo;
    }

    public void setGroupInfo(KwaiGroupInfo groupInfo) {
        mGroupInfo = groupInfo;
    }

    public void setGroupMembers(List<KwaiGroupMember> groupMembers) {
        mGroupMembers = groupMembers;
    }
}
