// Stand-in for the IM long-link client (the vendor SDK is not served here; the link runs in-process in KwaiSignalManager):
// the client's fallback listeners are those of the in-process link: its link event listener, and
// its push listener for received packets; its connect state is 1 while a user is signed in.
package com.kwai.chat.kwailink.client;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

public class KwaiLinkClient {
    private static final KwaiLinkClient INSTANCE = new KwaiLinkClient();
    private static KwaiLinkServiceCreatedListener serviceCreatedListener;
    private static PushNotifierListener pushNotifierListener;

    public static KwaiLinkClient getInstance() {
        return INSTANCE;
    }

    public static KwaiLinkServiceCreatedListener getServiceCreatedListener() {
        return serviceCreatedListener;
    }

    public static LinkEventListener getIPCFallbackLinkEventListener() {
        return KwaiSignalManager.getInstance().getKwaiLinkEventListener();
    }

    public static PacketReceiveListener getIPCFallbackPacketReceiveListener() {
        KwaiSignalManager.PushPacketListener listener = KwaiSignalManager.getInstance().getPushPacketListener();
        return listener == null ? null : listener::onPushPacketReceived;
    }

    public static PushNotifierListener getIPCFallbackPushNotifierListener() {
        return pushNotifierListener;
    }

    public int getKwaiLinkConnectState() {
        return KwaiSignalManager.getInstance().getClientUserInfo().isLogin() ? 1 : 0;
    }
}
