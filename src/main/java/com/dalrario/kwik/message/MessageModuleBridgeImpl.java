/*
 * Supplies the message module's pieces through MessageModuleBridge: the conversation list
 * fragment, the chat screen intent, push handling and the IM init module. It keeps no state; each
 * method returns a constant, makes a new object or makes one call into another class.
 */
package com.dalrario.kwik.message;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.message.detail.MessageDetailActivity;
import com.dalrario.kwik.module.impl.message.MessageModuleBridge;

import app.base.list.BaseListResponse;
import app.im.ImInitModule;
import app.init.InitModule;
import message.list.MessageListFragment;
import message.notify.MessageNotifier;

public final class MessageModuleBridgeImpl implements MessageModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public BaseListResponse createMessageFragment() {
        return MessageListFragment.newInstance();
    }

    @Override
    public Intent buildMessageDetailIntent(Context context, String targetId) {
        // targetId is stored in the intent under MessageDetailActivity.KEY_TARGET_USER.
        return MessageDetailActivity.createIntent(context, targetId);
    }

    /** IM pushes are shown by MessageNotifier as messages arrive, so the push itself is not shown. */
    @Override
    public boolean onShowImPush(int newNext, String imToken) {
        return false;
    }

    @Override
    public void clearMessagePush() {
        MessageNotifier.cancelAll();
    }

    @Override
    public InitModule createMessageInitModule() {
        return new ImInitModule();
    }
}
