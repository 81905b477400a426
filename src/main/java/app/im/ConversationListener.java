package app.im;

import android.util.Log;

import app.im2.BatchCallback;
import app.im2.Conversation;

import java.util.List;

public class ConversationListener implements BatchCallback {

    public final ImInitModule manager;

    public ConversationListener(ImInitModule manager) {
        this.manager = manager;
    }

    @Override
    public void onAdded(int type, List<Conversation> list) {
        Log.i("kwikim", "Conversation - Changed: ");
        ImInitModule.loadUnreadCount(manager);
    }

    @Override
    public void onRemoved(int type, List<Conversation> list) {

    }
}
