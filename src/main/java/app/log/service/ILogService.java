package app.log.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the log service. Each method's transaction code is fixed by hand in
 * onTransact and in Proxy2, not by declaration order, and both sides must agree.
 */
public interface ILogService extends IInterface {
    void addRecord(String str) throws RemoteException;

    int getCachedCount() throws RemoteException;

    boolean hasPendingLogs() throws RemoteException;

    void pause() throws RemoteException;

    void queueLog(String str) throws RemoteException;

    void removeQueued(String str) throws RemoteException;

    void removeRecord(String str) throws RemoteException;

    void report(boolean z, byte[] bArr) throws RemoteException;

    public static abstract class Stub extends Binder implements ILogService {
        public Stub() {
            attachInterface(this, "com.dalrario.kwik.log.service.LogBinder");
        }

        /**
         * A null binder gives null. A binder from the same process yields the local object, so
         * calls skip parceling. Any other binder is wrapped in Proxy2, which marshals every call.
         */
        public static ILogService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.dalrario.kwik.log.service.LogBinder");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ILogService)) {
                return new Proxy2(iBinder);
            }
            return (ILogService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // The descriptor query is answered without enforceInterface, since the caller sends no
            // token for it.
            if (i == IBinder.INTERFACE_TRANSACTION) {
                parcel2.writeString("com.dalrario.kwik.log.service.LogBinder");
                return true;
            }
            boolean z = false;
            // The codes must match what Proxy2 sends: 1 report, 2 pause, 3 queueLog, 4
            // removeQueued, 5 hasPendingLogs, 6 getCachedCount, 7 addRecord, 8 removeRecord.
            // Renumbering only one side calls the wrong method.
            switch (i) {
                case 1:
                    // enforceInterface throws SecurityException when the caller's token is a
                    // different descriptor.
                    parcel.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    // The flag travels as an int, and any nonzero value reads as true. It must be
                    // read before the byte array, matching the write order in Proxy2.
                    if (parcel.readInt() != 0) {
                        z = true;
                    }
                    report(z, parcel.createByteArray());
                    // writeNoException must come before any result, because the proxy calls
                    // readException before it reads the reply.
                    parcel2.writeNoException();
                    return true;
                case 2:
                    parcel.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    pause();
                    parcel2.writeNoException();
                    return true;
                case 3:
                    parcel.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    queueLog(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case 4:
                    parcel.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    removeQueued(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case 5:
                    parcel.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    boolean hasPendingLogs = hasPendingLogs();
                    parcel2.writeNoException();
                    // The boolean is sent as 1 or 0. The proxy treats any nonzero value as true.
                    parcel2.writeInt(hasPendingLogs ? 1 : 0);
                    return true;
                case 6:
                    parcel.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    int cachedCount = getCachedCount();
                    parcel2.writeNoException();
                    parcel2.writeInt(cachedCount);
                    return true;
                case 7:
                    parcel.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    addRecord(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case 8:
                    parcel.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    removeRecord(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                // Unknown codes fall through to Binder's default handling, which covers the system
                // codes and returns false for the rest.
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        /**
         * Client side. It writes the interface token, then the arguments in the order the Stub
         * reads them, then calls transact with flags 0, a blocking call that waits for the reply.
         */
        private static class Proxy2 implements ILogService {
            public IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void report(boolean z, byte[] bArr) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    obtain.writeInt(z ? 1 : 0);
                    // A null array arrives as null from createByteArray on the Stub side.
                    obtain.writeByteArray(bArr);
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    // Rethrows an exception that the remote implementation wrote into the reply.
                    // On success it only consumes the no-exception header.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean hasPendingLogs() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    this.mRemote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    // Any nonzero int counts as true, matching the 1/0 the Stub writes.
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getCachedCount() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    this.mRemote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void queueLog(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    obtain.writeString(str);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void removeRecord(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    obtain.writeString(str);
                    this.mRemote.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void addRecord(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    obtain.writeString(str);
                    this.mRemote.transact(7, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void removeQueued(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    obtain.writeString(str);
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
