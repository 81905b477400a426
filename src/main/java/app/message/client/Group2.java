/*
 * Runs group queries for one group id. Each public get or fetch method builds a request packet
 * with a request helper, sends it synchronously through the signal manager keyed by this
 * instance's groupId, and passes the packet to MessageSdkClient.sendSyncPacket for decoding into a
 * typed result. Sync offsets are read from GroupSyncOffsets. Exceptions raised while building or
 * sending are caught and turned into an error packet, so these helpers return a packet rather than
 * throwing.
 */
package app.message.client;

import app.chat.support.GroupSyncOffsets;
import app.model.TypedValue2;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import com.google.protobuf.nano.MessageNano;
import proto.basic.OffsetInfo;
import proto.im.group.GroupDetailResponse;
import proto.im.group.MemberListRequest;
import proto.im.group.MemberListResponse;
import proto.im.group.UserGroupGetRequest;
import proto.im.group.UserGroupGetResponse;
import proto.im.group.UserGroupListRequest;

import java.util.List;

/**
 * 群管理sdk，主要封装了获取群信息和群成员列表方法
 */
public class Group2 {

    public final static BizDispatcher<Group2> dispatcher = new GroupDispatcher();

    public final String groupId;

    public Group2(String groupId) {
        this.groupId = groupId;
    }

    public static Group2 getOrCreate(String groupId) {
        return dispatcher.get(groupId);
    }

    public final TypedValue2<GroupDetailResponse> getGroupDetail() {
        // The request sent is a user group list request seeded with the group info sync offset for
        // this groupId, and the reply is decoded as GroupDetailResponse.
        return MessageSdkClient.sendSyncPacket(requestUserGroupList(GroupSyncOffsets.getGroupInfoSyncOffset(groupId)),
                GroupDetailResponse.class);
    }

    /**
     * 根据群id获取群成员列表
     */
    public final TypedValue2<MemberListResponse> fetchMembers(String groupId) {
        return MessageSdkClient.sendSyncPacket(requestMemberList(groupId), MemberListResponse.class);
    }

    /**
     * Two ids are in play here: this.groupId selects the signal manager and is the first key for
     * the member offset lookup, while the parameter names the group whose members are requested.
     */
    public final PacketData requestMemberList(String groupId) {
        try {
            MemberListRequest memberListRequest = new MemberListRequest();
            memberListRequest.groupId = groupId;
            OffsetInfo offset = new OffsetInfo();
            offset.value = GroupSyncOffsets.getGroupMemberSyncOffset(this.groupId, groupId);
            memberListRequest.offset = offset;
            return KwaiSignalManager.getInstance(this.groupId).sendSync("Group.MemberListGet",
                    MessageNano.toByteArray(memberListRequest), 10000);
        } catch (Exception e) {
            return buildErrorPacket(e);
        }
    }

    public final TypedValue2<UserGroupGetResponse> getUserGroups(List<String> groupIds) {
        return MessageSdkClient.sendSyncPacket(requestUserGroups(groupIds), UserGroupGetResponse.class);
    }

    public final PacketData requestUserGroups(List<String> groupIds) {
        try {
            UserGroupGetRequest userGroupGetRequest = new UserGroupGetRequest();
            // A null list throws here and comes back through the catch as an error packet; an
            // empty list sends an empty id array.
            userGroupGetRequest.groupIds = groupIds.toArray(new String[0]);
            return KwaiSignalManager.getInstance(groupId).sendSync("Group.UserGroupGet",
                    MessageNano.toByteArray(userGroupGetRequest), 10000);
        } catch (Exception e) {
            return buildErrorPacket(e);
        }
    }

    public final PacketData requestUserGroupList(long syncOffset) {
        try {
            UserGroupListRequest userGroupListRequest = new UserGroupListRequest();
            OffsetInfo offset = new OffsetInfo();
            offset.value = syncOffset;
            userGroupListRequest.syncOffset = offset;
            return KwaiSignalManager.getInstance(groupId).sendSync("Group.UserGroupList",
                    MessageNano.toByteArray(userGroupListRequest), 10000);
        } catch (Exception e) {
            return buildErrorPacket(e);
        }
    }

    /**
     * Uses error code 1004, the same code Channel2.heartbeat returns for empty input; the message
     * comes from the exception and may be null.
     */
    public final PacketData buildErrorPacket(Exception e) {
        PacketData packet = new PacketData();
        packet.setErrorCode(1004);
        packet.setErrorMsg(e.getMessage());
        return packet;
    }

}
