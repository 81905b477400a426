// Stand-in for the IM long-link client (the vendor SDK is not served here; the link runs in-process in KwaiSignalManager):
// the answer to one sent packet.
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

public interface SendPacketListener {
    void onFailed(int requestId, String cmd);

    void onResponse(PacketData data);
}
