/*
 * This Binder stub relays the outcome of a send to a replaceable SendPacketListener. Fragmented
 * responses go to FragmentPacketAssembly instead of being delivered directly.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.client.FragmentPacketAssembly;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;

public class ClientSendPacketCallback extends ISendPacketCallback.Stub{
    public SendPacketListener mListener;

    public ClientSendPacketCallback(SendPacketListener listener) {
        mListener = listener;
    }


    @Override
    public void onFailed(int requestId, String cmd) {
        SendPacketListener listener = mListener;
        if (listener != null) {
            listener.onFailed(requestId, cmd);
        }
    }

    @Override
    public void onResponse(PacketData data) {
        SendPacketListener listener = mListener;
        if (listener != null) {
            // When needAssembly reports a fragment, assemblyData receives the response and the
            // listener, and the direct onResponse call is skipped; otherwise the response is
            // passed through as is.
            if (FragmentPacketAssembly.needAssembly(data)) {
                FragmentPacketAssembly.assemblyData(data, listener);
            } else {
                listener.onResponse(data);
            }
        }
    }
}
