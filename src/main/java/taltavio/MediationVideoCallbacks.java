/*
 * Defines five playback notifications (start, pause, end, reward and volume change) carried over
 * Android Binder. asInterface returns the local object when the binder lives in this process;
 * otherwise it wraps the binder in a Proxy. The Proxy writes the descriptor token and any argument
 * into a Parcel and makes a synchronous transact. On the receiving side, Stub.onTransact checks
 * the token, calls the subclass's implementation and writes an empty success reply. The Proxy
 * reads that reply back so remote exceptions surface to the caller.
 */
package taltavio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for playback events. Stub receives the calls and Proxy sends them. Transaction
 * codes 1 to 5 and the descriptor string must match on both sides.
 */
public interface MediationVideoCallbacks extends IInterface
{
    void onVideoStart() throws RemoteException;

    void onVideoPause() throws RemoteException;

    void onVideoEnd() throws RemoteException;

    void onVideoReward() throws RemoteException;

    void onVolumeChanged(boolean muted) throws RemoteException;

    public abstract static class Stub extends Binder implements MediationVideoCallbacks
    {
        private static class Proxy implements MediationVideoCallbacks
        {
            /**
             * Fallback shared by all proxies and read through Stub.getDefaultImpl(); it starts
             * null, so calls go to the remote binder unless something assigns it.
             */
            public static MediationVideoCallbacks defaultImpl = null;
            public IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return this.remote;
            }

            @Override
            public void onVideoStart() throws RemoteException
            {
                Parcel parcel, reply;
                // Both parcels come from the framework pool and must be recycled once, which the
                // finally block does on every path.
                parcel = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    // The token lets enforceInterface in Stub.onTransact confirm that the caller
                    // targets this interface.
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    // transact returns false when the remote did not handle the code; only then,
                    // and only if a default implementation exists, is the call rerouted to it
                    // locally.
                    if (this.remote.transact(1, parcel, reply, 0) || Stub.getDefaultImpl() == null)
                    {
                        // Rethrows any exception the Stub recorded in the reply; after
                        // writeNoException it returns normally.
                        reply.readException();
                        return;
                    } else
                    {
                        Stub.getDefaultImpl().onVideoStart();
                        return;
                    }
                } finally
                {
                    // Runs even when transact throws RemoteException, so no pooled parcel is left
                    // unrecycled.
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onVideoPause() throws RemoteException
            {
                Parcel parcel, reply;
                parcel = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    // Same sequence as onVideoStart with code 2, which the Stub routes to
                    // onVideoPause.
                    if (this.remote.transact(2, parcel, reply, 0) || Stub.getDefaultImpl() == null)
                    {
                        reply.readException();
                        return;
                    } else
                    {
                        Stub.getDefaultImpl().onVideoPause();
                        return;
                    }
                } finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onVideoEnd() throws RemoteException
            {
                Parcel parcel, reply;
                parcel = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    // Code 3, which the Stub dispatches to onVideoEnd.
                    if (this.remote.transact(3, parcel, reply, 0) || Stub.getDefaultImpl() == null)
                    {
                        reply.readException();
                        return;
                    } else
                    {
                        Stub.getDefaultImpl().onVideoEnd();
                        return;
                    }
                } finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onVideoReward() throws RemoteException
            {
                Parcel parcel, reply;
                parcel = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    // Code 4, which the Stub dispatches to onVideoReward.
                    if (this.remote.transact(4, parcel, reply, 0) || Stub.getDefaultImpl() == null)
                    {
                        reply.readException();
                        return;
                    } else
                    {
                        Stub.getDefaultImpl().onVideoReward();
                        return;
                    }
                } finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onVolumeChanged(boolean muted) throws RemoteException
            {
                Parcel parcel, reply;
                parcel = Parcel.obtain();
                reply = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    // The boolean travels as an int, 1 for muted and 0 otherwise, matching the
                    // readInt() != 0 decode in onTransact.
                    parcel.writeInt(muted ? 1 : 0);

                    // Code 5; the argument is written before transact, so the Stub reads it right
                    // after the token.
                    if (this.remote.transact(5, parcel, reply, 0) || Stub.getDefaultImpl() == null)
                    {
                        reply.readException();
                        return;
                    } else
                    {
                        Stub.getDefaultImpl().onVolumeChanged(muted);
                        return;
                    }
                } finally
                {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }

        public Stub()
        {
            // Registering the descriptor makes queryLocalInterface return this object within the
            // same process, so asInterface skips the Proxy and all Parcel work.
            attachInterface(this, "com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
        }

        public static MediationVideoCallbacks asInterface(IBinder obj)
        {
            // A null binder yields null rather than a Proxy.
            if (obj == null)
                return null;
            IInterface callbacks = obj.queryLocalInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
            if (callbacks != null && callbacks instanceof MediationVideoCallbacks)
                return (MediationVideoCallbacks) callbacks;
            // Any other binder, including one from another process, is wrapped; the descriptor is
            // checked only when the remote side runs enforceInterface.
            return new Proxy(obj);
        }

        public static MediationVideoCallbacks getDefaultImpl()
        {
            return Proxy.defaultImpl;
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException
        {
            // The flag argument is not consulted; each known code checks the token first, and
            // enforceInterface throws SecurityException on a mismatch before the handler runs.
            switch (code)
            {
                case 1:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    onVideoStart();
                    reply.writeNoException();
                    return true;

                case 2:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    onVideoPause();
                    reply.writeNoException();
                    return true;

                case 3:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    onVideoEnd();
                    reply.writeNoException();
                    return true;

                case 4:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    onVideoReward();
                    reply.writeNoException();
                    return true;

                case 5:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    onVolumeChanged(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                // This is the value of IBinder.INTERFACE_TRANSACTION; it answers descriptor
                // queries without a token check.
                case 1598968902:
                    reply.writeString("com.kwai.xyz.admob.mediation.core.IMediationVideoCallbacks");
                    return true;
            }
            // Unknown codes go to Binder.onTransact, which returns false for codes it does not
            // handle, letting a Proxy fall back to its default implementation.
            return super.onTransact(code, data, reply, flag);
        }
    }

}
