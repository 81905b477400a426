/*
 * Stores and reads group sync offsets in the account's ConfigBiz store, returning -1 when nothing
 * has been saved. The group info key ends in the account id, and the group member key ends in the
 * group id.
 */
package app.chat.support;

import app.im.biz.ConfigBiz;

/**
 * 群组同步 offset
 */
public class GroupSyncOffsets {

    public static void setGroupInfoSyncOffset(String accountId, long offset) {
        ConfigBiz.getInstance(accountId)
                .putLong("key_group_info_list_sync_offset" + accountId, offset);
    }

    public static long getGroupInfoSyncOffset(String accountId) {
        return ConfigBiz.getInstance(accountId)
                .getLong("key_group_info_list_sync_offset" + accountId, UNSET);
    }
    private static final long UNSET = -1L;

    public static long getGroupMemberSyncOffset(String accountId, String groupId) {
        return ConfigBiz.getInstance(accountId)
                .getLong(String.format("key_group_member_list_sync_offset_%s", groupId),UNSET);

    }

}
