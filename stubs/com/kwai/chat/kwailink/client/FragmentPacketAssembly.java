// Stand-in for the IM long-link client (the vendor SDK is not served here; the link runs in-process in KwaiSignalManager):
// joins packets the link split into fragments. The in-process link never splits a packet, so
// every packet is whole: nothing is held back and each answer goes to its listener as it is.
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

public final class FragmentPacketAssembly {
    private FragmentPacketAssembly() {
    }

    public static boolean needAssembly(PacketData data) {
        return false;
    }

    public static void assemblyData(PacketData data, SendPacketListener listener) {
        listener.onResponse(data);
    }

    /** Leaves in the list only the packets that are whole. */
    public static void filterAssemblyData(List<PacketData> dataList, PacketReceiveListener listener) {
        if (dataList != null) {
            dataList.removeIf(FragmentPacketAssembly::needAssembly);
        }
    }
}
