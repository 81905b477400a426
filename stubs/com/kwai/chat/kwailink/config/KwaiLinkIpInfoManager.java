// Stand-in for the IM long-link client's server address book (the vendor SDK is not served here); it only
// keeps the default server settings, since the stand-in link opens no socket.
package com.kwai.chat.kwailink.config;

public final class KwaiLinkIpInfoManager {
    private static final KwaiLinkIpInfoManager INSTANCE = new KwaiLinkIpInfoManager();
    private KwaiLinkDefaultServerInfo defaultServerInfo;

    public static KwaiLinkIpInfoManager getInstance() {
        return INSTANCE;
    }

    public void setKwaiLinkDefaultServerInfo(KwaiLinkDefaultServerInfo info) {
        defaultServerInfo = info;
    }
}
