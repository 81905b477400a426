/*
 * This Binder stub hands received packet lists to a replaceable PacketReceiveListener after
 * passing them through FragmentPacketAssembly.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.client.FragmentPacketAssembly;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

public class ClientPacketCallback extends IPacketReceiveCallback.Stub {
    public PacketReceiveListener mListener;

    public ClientPacketCallback(PacketReceiveListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(List<PacketData> dataList) {
        PacketReceiveListener listener = mListener;
        // A null or empty list, or a missing listener, drops the delivery. The local copy guards
        // against a concurrent setListener(null).
        if (listener != null && dataList != null && !dataList.isEmpty()) {
            // filterAssemblyData receives the same list and listener before onReceive sees the
            // list.
            FragmentPacketAssembly.filterAssemblyData(dataList, listener);
            listener.onReceive(dataList);
        }
    }

    public void setListener(PacketReceiveListener listener) {
        mListener = listener;
    }

}
