// Stand-in for the IM long-link client (the vendor SDK is not served here): the link runs in-process (KwaiSignalManager), so
// there is no remote link service; this is the callback binder for push notifier data that the client hands it.
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPushNotifierCallback extends IInterface {
    void onPushNotifier(String data) throws RemoteException;

    abstract class Stub extends Binder implements IPushNotifierCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
