/*
 * Defines the log service's cross-process calls and their Binder transport. Stub is the receiving
 * side: it decodes each numbered transaction and calls the implementation. Proxy is the calling
 * side: it encodes the same call into a Parcel. asInterface picks between the local object and a
 * Proxy. Every transaction carries the interface descriptor first and then the arguments in a
 * fixed order. Every reply starts with an exception header that readException consumes before any
 * result.
 */
package app.log.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the log service. Each method's transaction code is fixed by hand in
 * onTransact and in Proxy, not by declaration order, and both sides must agree.
 */
public interface ILogService extends IInterface {
    void addRecord(String record) throws RemoteException;

    int getCachedCount() throws RemoteException;

    boolean hasPendingLogs() throws RemoteException;

    void pause() throws RemoteException;

    void queueLog(String log) throws RemoteException;

    void removeQueued(String log) throws RemoteException;

    void removeRecord(String record) throws RemoteException;

    void report(boolean lowPriority, byte[] data) throws RemoteException;

    /**
     * Receiving-side base class. A subclass implements the eight methods, and the Binder runtime
     * calls onTransact, which unpacks the arguments, calls those methods and writes the reply.
     */
    public static abstract class Stub extends Binder implements ILogService {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it to a
            // caller in the same process that asks with the same string.
            attachInterface(this, "com.dalrario.kwik.log.service.LogBinder");
        }

        /**
         * A null binder gives null. A binder from the same process yields the local object, so
         * calls skip parceling. Any other binder is wrapped in Proxy, which marshals every call.
         */
        public static ILogService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.dalrario.kwik.log.service.LogBinder");
            if (localInterface == null || !(localInterface instanceof ILogService)) {
                return new Proxy(binder);
            }
            return (ILogService) localInterface;
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder. Handing it to another process lets that process send
            // transactions to this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This is the framework's descriptor query. Replying with the same string lets a
            // remote caller confirm which interface it has reached.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.dalrario.kwik.log.service.LogBinder");
                return true;
            }
            // Only case 1 uses this flag. It stays false unless the incoming int is nonzero.
            boolean lowPriority = false;
            // The codes must match what Proxy sends: 1 report, 2 pause, 3 queueLog, 4
            // removeQueued, 5 hasPendingLogs, 6 getCachedCount, 7 addRecord, 8 removeRecord.
            // Renumbering only one side calls the wrong method.
            switch (code) {
                case 1:
                    // enforceInterface checks the token that Proxy wrote with writeInterfaceToken,
                    // and throws SecurityException on a mismatch, before any argument is read.
                    data.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    // The flag travels as an int, and any nonzero value reads as true. It must be
                    // read before the byte array, matching the write order in Proxy.
                    if (data.readInt() != 0) {
                        lowPriority = true;
                    }
                    report(lowPriority, data.createByteArray());
                    // This success header must come first in every reply, because Proxy's
                    // readException reads it before any result.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    pause();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    queueLog(data.readString());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    removeQueued(data.readString());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    // The result is computed before the success header is written, so a failure is
                    // never preceded by that header.
                    boolean hasPendingLogs = hasPendingLogs();
                    reply.writeNoException();
                    // Booleans travel as 1 or 0. Proxy treats any nonzero int as true.
                    reply.writeInt(hasPendingLogs ? 1 : 0);
                    return true;
                case 6:
                    data.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    int cachedCount = getCachedCount();
                    reply.writeNoException();
                    // The count follows the header directly, and Proxy reads it right after
                    // readException.
                    reply.writeInt(cachedCount);
                    return true;
                case 7:
                    data.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    addRecord(data.readString());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.dalrario.kwik.log.service.LogBinder");
                    removeRecord(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling. That handling covers
                    // framework codes such as dump and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling side. Each method writes the descriptor token and its arguments into a pooled
         * Parcel, sends a blocking transaction with its fixed code to mRemote, then checks the
         * reply for a remote exception and reads any result.
         */
        private static class Proxy implements ILogService {
            /**
             * The remote binder that every call goes through. asBinder returns it, so the Proxy
             * can be passed back into asInterface or on to other code.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void report(boolean lowPriority, byte[] data) throws RemoteException {
                // Both parcels come from the pool and go back to it in finally, even when transact
                // or readException throws.
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    // Written before the array, matching the read order in case 1.
                    request.writeInt(lowPriority ? 1 : 0);
                    request.writeByteArray(data);
                    // Flag 0 makes the call synchronous: transact waits for the service's reply.
                    // If the service process is gone, it throws a RemoteException such as
                    // DeadObjectException.
                    this.mRemote.transact(1, request, reply, 0);
                    // Rethrows an exception that the service wrote into the reply. On success it
                    // only consumes the no-exception header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public boolean hasPendingLogs() throws RemoteException {
                boolean hasPendingLogs = false;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    this.mRemote.transact(5, request, reply, 0);
                    reply.readException();
                    // Reads the int written in case 5. It must follow readException, which
                    // consumes the header in front of it.
                    if (reply.readInt() != 0) {
                        hasPendingLogs = true;
                    }
                    return hasPendingLogs;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    this.mRemote.transact(2, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public int getCachedCount() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    this.mRemote.transact(6, request, reply, 0);
                    reply.readException();
                    // The int is read while the reply is still valid. finally recycles the reply
                    // only after the return value has been taken.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void queueLog(String log) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    // writeString accepts null, and case 3 reads it back as null.
                    request.writeString(log);
                    this.mRemote.transact(3, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void removeRecord(String record) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    request.writeString(record);
                    this.mRemote.transact(8, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void addRecord(String record) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    request.writeString(record);
                    this.mRemote.transact(7, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public void removeQueued(String log) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("com.dalrario.kwik.log.service.LogBinder");
                    request.writeString(log);
                    this.mRemote.transact(4, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }
    }
}
