// Stand-in for the IM long-link client (the vendor SDK is not served here): the link runs in-process (KwaiSignalManager), so
// there is no remote link service; this is its binder interface, which only a local binder answers.
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IService extends IInterface {
    int getPid() throws RemoteException;

    abstract class Stub extends Binder implements IService {
        public static final String DESCRIPTOR = "com.kwai.chat.kwailink.IService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IService ? (IService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
