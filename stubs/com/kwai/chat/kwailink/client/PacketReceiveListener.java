// Stand-in for the IM long-link client (the vendor SDK is not served here; the link runs in-process in KwaiSignalManager):
// receiver of the packets the link delivers.
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

public interface PacketReceiveListener {
    void onReceive(List<PacketData> dataList);
}
