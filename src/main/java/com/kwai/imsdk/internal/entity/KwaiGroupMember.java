/*
 * Carries one group member's record as a plain Serializable value: public fields plus matching
 * getters and setters, with no validation or derived state. Objects come from the all-fields
 * constructor or from the no-argument constructor followed by setters, and time values are boxed
 * Long that may be null.
 */
package com.kwai.imsdk.internal.entity;

import java.io.Serializable;

public class KwaiGroupMember implements Serializable {
    /**
     * Keep this value unchanged; a different serialVersionUID makes Java serialization reject
     * instances written with the current one.
     */
    public static final long serialVersionUID = -3557349818440385995L;
    public String id;
    public String groupId;                 //群id
    public int appId;                      //用户标识
    public String userId;                  //用户id
    public String nickName;                //群成员自己设置的群昵称
    public Long joinTime;                  //加群时间
    public int status;                     //用户状态
    public String invitedUserId;           //邀请用户入群的群成员
    public boolean antiDisturbing = false; //是否开启该群免打扰
    /**
     * The default 1 holds only for objects made by the no-argument constructor; the full
     * constructor overwrites it with its role argument.
     */
    public int role = 1;                          //用户的群角色
    public Long createTime;                //记录创建时间
    public Long updateTime;                //记录更新时间
    /**
     * Like the other time fields, this is a boxed Long and may be null, so unboxing it needs a
     * null check first.
     */
    public Long silenceDeadline;           //禁言截止时间

    public KwaiGroupMember() {
    }

    /**
     * role is the last parameter even though it is declared before createTime, so arguments must
     * follow this signature and not the field order.
     */
    public KwaiGroupMember(String id, String groupId, int appId, String userId, String nickName,
                           Long joinTime, int status, String invitedUserId,
                           boolean antiDisturbing, Long createTime, Long updateTime,
                           Long silenceDeadline, int role) {
        this.id = id;
        this.groupId = groupId;
        this.appId = appId;
        this.userId = userId;
        this.nickName = nickName;
        this.joinTime = joinTime;
        this.status = status;
        this.invitedUserId = invitedUserId;
        this.antiDisturbing = antiDisturbing;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.silenceDeadline = silenceDeadline;
        this.role = role;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInvitedUserId() {
        return invitedUserId;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRole() {
        return role;
    }

    public Long getSilenceDeadline() {
        return silenceDeadline;
    }

    public int getStatus() {
        return status;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAntiDisturbing() {
        return antiDisturbing;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setInvitedUserId(String invitedUserId) {
        this.invitedUserId = invitedUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getId() {
        return id;
    }

    public void setAntiDisturbing(boolean antiDisturbing) {
        this.antiDisturbing = antiDisturbing;
    }

    public int getAppId() {
        return appId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Sets the string record id, which is separate from groupId and userId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSilenceDeadline(Long silenceDeadline) {
        this.silenceDeadline = silenceDeadline;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }
}
