/*
 * Receives loaded group messages and classifies the batch into a sync type. It then processes the
 * messages, fills their records and hands them to the chat manager under the original code, before
 * dispatching them with the computed type on the main scheduler.
 */
package app.chat.session;

import f.l.i.message.ChatMessage;
import app.message.client.GroupListCallback;
import app.chat.support.MessageHelper;
import app.chat.support.UploadSchedulers;

import io.reactivex.Observable;

import java.util.List;

public class MessageSyncCallback implements GroupListCallback {
    public final ImManager owner;

    public MessageSyncCallback(ImManager imManager) {
        this.owner = imManager;
    }

    // Types 1 and 3 pass through; otherwise 3 when every message matches the filter, else 2.
    public final int computeSyncType(int code, List<ChatMessage> list) {
        if (code == 1) {
            return 1;
        }
        if (code == 3) {
            return 3;
        }
        // blockingGet waits for the all() result on the calling thread. An empty list makes all()
        // true, so it yields 3.
        if (Observable.fromIterable(list).all(new MessageFilter(this)).blockingGet().booleanValue()) {
            return 3;
        }
        return 2;
    }

    @Override
    // app.message.client.GroupListCallback
    public void onGroupsLoaded(int code, List<ChatMessage> list) {
        int syncType = computeSyncType(code, list);
        List<ChatMessage> messages = MessageHelper.processIncomingMessages(ImManager.getSubBiz(this.owner), list);
        MessageHelper.fillMessageRecords(messages);
        if (ImManager.getChatManager(this.owner) != null) {
            // The manager gets the raw code while listeners get the computed type, so code 0 with
            // every message matching reaches listeners as 3.
            ImManager.getChatManager(this.owner).onResults(code, messages);
        }
        UploadSchedulers.mainScheduler.scheduleDirect(new MessageDispatchTask(this, syncType, messages));
    }
}
