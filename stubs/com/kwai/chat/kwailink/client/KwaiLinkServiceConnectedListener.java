// Stand-in for the IM long-link client (the vendor SDK is not served here; the link runs in-process in KwaiSignalManager):
// told when the link service is connected.
package com.kwai.chat.kwailink.client;

public interface KwaiLinkServiceConnectedListener {
    void onKwaiLinkServiceConnected();
}
