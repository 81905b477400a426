/*
 * This Binder stub turns raw push-notifier strings into PushNotifierData and routes them by action
 * to a replaceable PushNotifierListener.
 */
package com.kwai.chat.kwailink.client.internal;

import android.text.TextUtils;

import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.data.PushNotifierData;

public class ClientPushNotifierCallback extends IPushNotifierCallback.Stub {
    public PushNotifierListener mListener;

    public ClientPushNotifierCallback(PushNotifierListener listener) {
        mListener = listener;
    }

    @Override
    public void onPushNotifier(String data) {
        // Null or empty strings are ignored before any parsing.
        if (!TextUtils.isEmpty(data)) {
            PushNotifierData pushNotifierData = new PushNotifierData(data);
            PushNotifierListener listener = mListener;
            if (listener != null) {
                // Upload-log actions pass only the extra data; every other action is passed with
                // its action name and its extra data.
                if (pushNotifierData.isUploadLogAction()) {
                    listener.onUploadLog(pushNotifierData.getExtraData());
                } else {
                    listener.onOtherPushNotifierData(pushNotifierData.getAction(), pushNotifierData.getExtraData());
                }
            }
        }
    }

    public void setListener(PushNotifierListener listener) {
        mListener = listener;
    }
}
