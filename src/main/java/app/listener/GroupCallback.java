/*
 * Receives group data: the members of one group by id, or a batch of group infos.
 */
package app.listener;

import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import java.util.List;

public interface GroupCallback {
    void onGroupMembers(String groupId, List<KwaiGroupMember> members);

    void onGroupInfos(List<KwaiGroupInfo> infos);
}
