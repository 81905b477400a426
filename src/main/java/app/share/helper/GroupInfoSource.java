/*
 * Observable source that, when subscribed, asks the group manager for general info about the
 * conversation's target. GroupInfoCallback then emits the result.
 */
package app.share.helper;

import com.kwai.imsdk.group.KwaiGroupGeneralInfo;

import app.im2.Conversation;
import app.im2.GroupManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public final class GroupInfoSource implements ObservableOnSubscribe<KwaiGroupGeneralInfo> {

    public final Conversation target;

    public GroupInfoSource(Conversation target) {
        this.target = target;
    }

    @Override
    public void subscribe(ObservableEmitter<KwaiGroupGeneralInfo> emitter) {

        // The lookup takes a list, so the single target id is wrapped in a new list.
        List<String> groups = new ArrayList<>();

        groups.add(this.target.getTarget());

        GroupManager.getDefault().fetchGeneralInfo(groups, true, new GroupInfoCallback(this, emitter));

    }
}
