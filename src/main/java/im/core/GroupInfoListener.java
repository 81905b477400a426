/*
 * Callback through which GroupManager reports each group's info during a full sync.
 */
package im.core;

import com.kwai.imsdk.internal.entity.KwaiGroupInfo;

public interface GroupInfoListener {

    void onGroupInfoChanged(KwaiGroupInfo group);

}
