/*
 * Carries one group's settings and the current user's membership data as a plain Serializable
 * value, filled either through the all-fields constructor or through the no-argument constructor
 * followed by setters. Every field is public, so its getter and setter are only one of two ways to
 * reach it, and nothing validates values or keeps related fields consistent. Times are boxed Long
 * values that may be null, and list fields hold whatever List object the caller passed in. The
 * class contains no logic beyond storing and returning values, so meaning and consistency rules
 * live in the code that fills and reads it.
 */
package com.kwai.imsdk.internal.entity;

import com.kwai.imsdk.internal.db.GroupLocation;

import java.io.Serializable;
import java.util.List;

public class KwaiGroupInfo implements Serializable{
    /**
     * Keep this value unchanged: Java serialization rejects stored or received instances whose
     * class declares a different serialVersionUID, throwing InvalidClassException.
     */
    public static final long serialVersionUID = -1238712925090132040L;
    public String groupId;          //群id
    public int appId;               //用户标识
    public String groupName;        //群名称
    public String masterId;         //群主id
    /**
     * This default, like those on memberStatus, groupType and forbiddenState, applies only to
     * objects made by the no-argument constructor; the full constructor always overwrites it with
     * its argument.
     */
    public int groupStatus = 1;     //群的状态
    public String description;      //群备注
    public int joinPermission;      //加群权限
    public int invitePermission;  //邀请权限
    /**
     * Time fields are boxed Long, so they can be null; unboxing one into a long without a null
     * check throws NullPointerException.
     */
    public Long createTime;         //群创建时间
    public Long lastUpdateTime;     //上一次更新群的时间
    public int memberStatus = 1;      //用户在当前群中的状态
    public String nickName;         //群成员自己设置的群昵称
    public int role;                //用户的群成员角色
    public Long joinTime;           //加群时间
    /**
     * The boolean flags default to false, and the full constructor sets each from its argument.
     */
    public boolean antiDisturbing = false;  //是否开启群免打扰
    public boolean onlyAdminRemindAll = false; //是否只有管理员才能@全体成员
    public boolean onlyAdminUpdateSetting = false; //是否只有管理员才能更改群聊天设置
    /**
     * Its accessors are isMuteAll and setMuteAll, without a separate "is" prefix, because the
     * field name already starts with it.
     */
    public boolean isMuteAll = false; //是否全员禁言
    public String inviterUid; //邀请者UID

    public int groupType = 4;             //群类型
    /**
     * Stored independently of multiForbiddenState; nothing in this class keeps the single value
     * and the list in step.
     */
    public int forbiddenState = 1;        //群状态
    public int memberCount;         //群人数
    public int maxMemberCount;      //群人数上限
    public int maxManagerCount;        //群管理员数量上限
    public String extra;            //扩展字段
    public String tag;                      //群tag
    public String groupNo;                 //群号
    public String introduction;            //群简介
    public String groupHeadUrl;           //群头像
    public String groupBackName;           //群备注名称
    /**
     * The pinyin and abbreviation fields are stored exactly as given; nothing here derives them
     * from groupName or groupBackName, so a caller that changes a name must update them as well.
     */
    public String groupNamePY;         //群名拼音
    public String groupNameAbbr;       //群名首字母缩写
    public String groupBackNamePY;         //群备注名称拼音
    public String groupBackNameAbbr;       //群备注名称首字母缩写
    public GroupLocation location;               //群定位信息
    /**
     * These lists are stored by reference: the constructor, getters and setters pass the same List
     * object along, so a caller's later changes show through this object, and any of them may be
     * null.
     */
    public List<String> canTalkUsers;             //可以发言的成员列表
    public List<String> keepSilenceUsers;         //被禁言的成员列表
    public List<String> topMembers;               //被置顶的成员列表
    public List<Integer> multiForbiddenState;     //群状态列表
    /**
     * Serializing an instance also serializes the List objects and the GroupLocation it holds, so
     * their runtime classes must be serializable or writeObject throws NotSerializableException.
     */
    public List<String> managerId;                //群管理员列表

    /**
     * Parameters follow this signature, not the field declaration order: groupType and the counts
     * come before nickName, while memberStatus, isMuteAll and the lists come last. Many
     * neighboring parameters share a type, such as runs of int, String and boolean, so swapped
     * arguments compile without error.
     */
    public KwaiGroupInfo(String groupId, int appId, String groupName, String masterId,
                         int groupStatus, String description, int joinPermission, int invitePermission,
                         Long createTime, Long lastUpdateTime, int groupType,
                         int forbiddenState, int memberCount, int maxMemberCount, int maxManagerCount,
                         String nickName, boolean antiDisturbing,
                         boolean onlyAdminRemindAll, boolean onlyAdminUpdateSetting,
                         String inviterUid, int role,
                         Long joinTime, String extra, String tag, String groupNo,
                         String introduction, String groupHeadUrl, String groupBackName,
                         String groupNamePY, String groupNameAbbr, String groupBackNamePY,
                         String groupBackNameAbbr, GroupLocation location, int memberStatus,
                         boolean isMuteAll, List<String> canTalkUsers, List<String> keepSilenceUsers,
                         List<String> topMembers, List<Integer> multiForbiddenState, List<String> managerId) {
        this.groupId = groupId;
        this.appId = appId;
        this.groupName = groupName;
        this.masterId = masterId;
        this.groupStatus = groupStatus;
        this.description = description;
        this.joinPermission = joinPermission;
        this.invitePermission = invitePermission;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
        this.groupType = groupType;
        this.forbiddenState = forbiddenState;
        this.memberCount = memberCount;
        this.maxMemberCount = maxMemberCount;
        this.maxManagerCount = maxManagerCount;
        this.nickName = nickName;
        this.antiDisturbing = antiDisturbing;
        this.onlyAdminRemindAll = onlyAdminRemindAll;
        this.onlyAdminUpdateSetting = onlyAdminUpdateSetting;
        this.inviterUid = inviterUid;
        this.role = role;
        this.joinTime = joinTime;
        this.extra = extra;
        this.tag = tag;
        this.groupNo = groupNo;
        this.introduction = introduction;
        this.groupHeadUrl = groupHeadUrl;
        this.groupBackName = groupBackName;
        this.groupNamePY = groupNamePY;
        this.groupNameAbbr = groupNameAbbr;
        this.groupBackNamePY = groupBackNamePY;
        this.groupBackNameAbbr = groupBackNameAbbr;
        this.location = location;
        this.memberStatus = memberStatus;
        this.isMuteAll = isMuteAll;
        this.canTalkUsers = canTalkUsers;
        this.keepSilenceUsers = keepSilenceUsers;
        this.topMembers = topMembers;
        this.multiForbiddenState = multiForbiddenState;
        this.managerId = managerId;
    }

    /**
     * Leaves every reference field null and keeps the declared defaults, so objects built this way
     * depend on setters or direct field writes.
     */
    public KwaiGroupInfo() {
    }


    public GroupLocation getLocation() {
        return location;
    }

    /**
     * Returns the stored list itself, not a copy, as do the other list getters.
     */
    public List<String> getManagerId() {
        return managerId;
    }

    public String getMasterId() {
        return masterId;
    }

    public int getMaxManagerCount() {
        return maxManagerCount;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public List<Integer> getMultiForbiddenState() {
        return multiForbiddenState;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isOnlyAdminRemindAll() {
        return onlyAdminRemindAll;
    }

    public boolean isOnlyAdminUpdateSetting() {
        return onlyAdminUpdateSetting;
    }

    public int getRole() {
        return role;
    }

    public String getTag() {
        return tag;
    }

    public List<String> getTopMembers() {
        return topMembers;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setJoinPermission(int joinPermission) {
        this.joinPermission = joinPermission;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberStatus(int status) {
        this.memberStatus = status;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getInvitePermission() {
        return invitePermission;
    }

    public String getInviterUid() {
        return inviterUid;
    }

    public boolean isMuteAll() {
        return isMuteAll;
    }

    public int getJoinPermission() {
        return joinPermission;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public List<String> getKeepSilenceUsers() {
        return keepSilenceUsers;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForbiddenState(int forbiddenState) {
        this.forbiddenState = forbiddenState;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setInvitePermission(int invitePermission) {
        this.invitePermission = invitePermission;
    }

    public void setGroupHeadUrl(String groupHeadUrl) {
        this.groupHeadUrl = groupHeadUrl;
    }

    public int getForbiddenState() {
        return forbiddenState;
    }

    public void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public void setGroupNameAbbr(String groupNameAbbr) {
        this.groupNameAbbr = groupNameAbbr;
    }

    public void setGroupNamePY(String groupNamePY) {
        this.groupNamePY = groupNamePY;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setInviterUid(String inviterUid) {
        this.inviterUid = inviterUid;
    }

    public String getGroupNameAbbr() {
        return groupNameAbbr;
    }

    public String getGroupNamePY() {
        return groupNamePY;
    }

    public String getGroupNo() {
        return groupNo;
    }

    /**
     * Assigns the given value directly, so null clears the creation time.
     */
    public void setCreateTime(Long createTme) {
        this.createTime = createTme;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public List<String> getCanTalkUsers() {
        return canTalkUsers;
    }

    public void setOnlyAdminUpdateSetting(boolean onlyAdminUpdateSetting) {
        this.onlyAdminUpdateSetting = onlyAdminUpdateSetting;
    }

    public void setTopMembers(List<String> topMembers) {
        this.topMembers = topMembers;
    }

    public String getExtra() {
        return extra;
    }

    public void setMaxManagerCount(int maxManagerCount) {
        this.maxManagerCount = maxManagerCount;
    }

    public String getGroupBackName() {
        return groupBackName;
    }

    public String getGroupBackNameAbbr() {
        return groupBackNameAbbr;
    }

    public String getGroupBackNamePY() {
        return groupBackNamePY;
    }

    public String getGroupHeadUrl(){
        return groupHeadUrl;
    }
    public boolean isAntiDisturbing() {
        return antiDisturbing;
    }

    /**
     * Writes the isMuteAll field read by isMuteAll.
     */
    public void setMuteAll(boolean muteAll) {
        isMuteAll = muteAll;
    }

    public void setOnlyAdminRemindAll(boolean onlyAdminRemindAll) {
        this.onlyAdminRemindAll = onlyAdminRemindAll;
    }

    /**
     * Replaces the list reference; the previous list object is not changed.
     */
    public void setMultiForbiddenState(List<Integer> multiForbiddenState) {
        this.multiForbiddenState = multiForbiddenState;
    }

    public void setGroupBackNamePY(String groupBackNamePY) {
        this.groupBackNamePY = groupBackNamePY;
    }

    public void setAntiDisturbing(boolean antiDisturbing) {
        this.antiDisturbing = antiDisturbing;
    }

    public void setKeepSilenceUsers(List<String> keepSilenceUsers) {
        this.keepSilenceUsers = keepSilenceUsers;
    }

    public void setGroupBackName(String groupBackName) {
        this.groupBackName = groupBackName;
    }

    public void setGroupBackNameAbbr(String groupBackNameAbbr) {
        this.groupBackNameAbbr = groupBackNameAbbr;
    }

    public void setCanTalkUsers(List<String> canTalkUsers) {
        this.canTalkUsers = canTalkUsers;
    }

    public void setExtra(String extra){
        this.extra = extra;
    }

    public void setManagerId(List<String> managerId) {
        this.managerId = managerId;
    }

    /**
     * Stores the given GroupLocation reference without copying it.
     */
    public void setLocation(GroupLocation location) {
        this.location = location;
    }
}
