// Stand-in for the IM long-link client (the vendor SDK is not served here): the link runs in-process (KwaiSignalManager), so
// there is no remote link service; this is the callback binder for received packets that the client hands it.
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

public interface IPacketReceiveCallback extends IInterface {
    void onReceive(List<PacketData> dataList) throws RemoteException;

    abstract class Stub extends Binder implements IPacketReceiveCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
