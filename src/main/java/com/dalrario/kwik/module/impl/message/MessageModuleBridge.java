package com.dalrario.kwik.module.impl.message;

import android.content.Context;
import android.content.Intent;

import app.proxy.Availability;
import app.base.list.BaseListResponse;
import app.init.InitModule;

/**
 * Declares messaging entry points: a list fragment, a detail Intent for a target id, push handling
 * that returns a boolean, clearing pushes, and an InitModule.
 */
public interface MessageModuleBridge extends Availability {
    BaseListResponse createMessageFragment();

    Intent buildMessageDetailIntent(Context context, String targetId);

    boolean onShowImPush(int newNext, String imToken);

    void clearMessagePush();

    InitModule createMessageInitModule();
}
