// Stand-in for the IM long-link client (the vendor SDK is not served here): the link runs in-process (KwaiSignalManager), so
// there is no remote link service; this is the callback binder for link events that the client hands it.
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILinkEventCallback extends IInterface {
    void onLinkEventAppIdUpdated(int appId) throws RemoteException;

    void onLinkEventConnectStateChanged(int oldState, int newState) throws RemoteException;

    void onLinkEventGetServiceToken() throws RemoteException;

    void onLinkEventIgnoreActionDueToLogoff() throws RemoteException;

    void onLinkEventInvalidPacket() throws RemoteException;

    void onLinkEventInvalidServiceToken() throws RemoteException;

    void onLinkEventRelogin(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements ILinkEventCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
