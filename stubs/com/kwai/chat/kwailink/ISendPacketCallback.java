// Stand-in for the IM long-link client (the vendor SDK is not served here): the link runs in-process (KwaiSignalManager), so
// there is no remote link service; this is the callback binder for a sent packet's answer that the client hands it.
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.kwai.chat.kwailink.data.PacketData;

public interface ISendPacketCallback extends IInterface {
    void onFailed(int requestId, String cmd) throws RemoteException;

    void onResponse(PacketData data) throws RemoteException;

    abstract class Stub extends Binder implements ISendPacketCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
