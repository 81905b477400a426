// Stand-in for the IM long-link client (the vendor SDK is not served here; the link runs in-process in KwaiSignalManager):
// the link's notifier pushes (a log upload request, or another action with its data).
package com.kwai.chat.kwailink.client;

public interface PushNotifierListener {
    void onUploadLog(String extraData);

    void onOtherPushNotifierData(String action, String extraData);
}
