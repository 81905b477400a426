/*
 * Binder interface through which a caller controls remote video playback: querying whether it
 * plays, play, pause, stop, muting, and registering a MediationVideoCallbacks listener.
 * Stub.onTransact decodes each transaction code (1 isPlaying, 2 setMuted, 3 play, 4 pause, 5 stop,
 * 6 setCallbacks), and Proxy sends the same codes. Only play and pause declare RemoteException;
 * the other Proxy methods pass a caught RemoteException on unchecked through sneakyThrow.
 * setCallbacks sends the listener's binder, so the controlled side can call back through
 * MediationVideoCallbacks.
 */
package taltavio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MediationVideoController
        extends IInterface
{
    public abstract boolean isPlaying();

    public abstract void play()
            throws RemoteException;

    public abstract void pause()
            throws RemoteException;

    public abstract void stop();

    public abstract void setMuted(boolean muted);

    public abstract void setCallbacks(MediationVideoCallbacks videoCallbacks);

    public static abstract class Stub extends Binder
            implements MediationVideoController
    {

        public Stub()
        {
            // Same-process asInterface calls get this object back through queryLocalInterface.
            attachInterface(this, "com.kwai.xyz.admob.mediation.core.IMediationVideoController");
        }

        public static MediationVideoController asInterface(IBinder ibinder)
        {
            // Null in, null out; a local implementation is returned as is, and any other binder is
            // wrapped in a Proxy.
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
            if(iinterface != null && (iinterface instanceof MediationVideoController))
                return (MediationVideoController)iinterface;
            else
                return new Proxy(ibinder);
        }

        public static MediationVideoController getDefaultImpl()
        {
            return Proxy.defaultImpl;
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch(code)
            {
                // Case order does not matter in a switch; codes outside 1 to 6, other than the
                // descriptor query, reach Binder.onTransact.
                default:
                    return super.onTransact(code, data, reply, flags);

                // IBinder.INTERFACE_TRANSACTION: replies with the descriptor and needs no token.
                case 1598968902:
                    reply.writeString("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                    return true;

                case 1:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                boolean flag2 = isPlaying();
                reply.writeNoException();
                // Written as 1 or 0 after the no-exception marker; Proxy.isPlaying reads them back
                // in that same order.
                reply.writeInt(((byte)((flag2) ? 1 : 0)));
                return true;
                case 2:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                boolean flag;
                // Any nonzero int means muted; Proxy.setMuted writes 1 or 0.
                if(data.readInt() != 0)
                    flag = true;
                else
                    flag = false;
                setMuted(flag);
                reply.writeNoException();
                return true;
                case 3:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                // Codes 3 to 5 carry no arguments, so each handler only checks the token before
                // calling.
                play();
                reply.writeNoException();
                return true;
                case 4:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                    pause();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                    stop();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                    // readStrongBinder gives the sender's callback binder. In the same process,
                    // asInterface returns the local Stub; otherwise it returns a callbacks Proxy.
                    // A null binder becomes setCallbacks(null).
                    setCallbacks(MediationVideoCallbacks.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }
        }

        private static class Proxy
                implements MediationVideoController
        {
            /**
             * Separate from the callbacks interface's fallback; it starts null, so calls reach the
             * remote binder unless something assigns it.
             */
            public static MediationVideoController defaultImpl = null;
            public IBinder remote;

            public Proxy(IBinder ibinder)
            {
                remote = ibinder;
            }

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public boolean isPlaying()
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                    // If the remote did not handle code 1 and a default implementation is set, the
                    // answer comes from that implementation instead.
                    if(remote.transact(1, parcel, parcel1, 0) || Stub.getDefaultImpl() == null)
                    {
                        parcel1.readException();
                        // Reads must follow the Stub's writes: the exception marker first, then
                        // the boolean as an int.
                        return parcel1.readInt() != 0;
                    } else
                    {
                        return Stub.getDefaultImpl().isPlaying();
                    }
                }
                catch (RemoteException e)
                {
                    // sneakyThrow always throws, so this throw is never reached; it only tells the
                    // compiler the branch ends. The caller sees the original RemoteException even
                    // though isPlaying does not declare it.
                    throw sneakyThrow(e);
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void pause()
                    throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                    // Code 4; pause declares RemoteException, so failures from transact or
                    // readException propagate without wrapping.
                    if(remote.transact(4, parcel, parcel1, 0) || Stub.getDefaultImpl() == null)
                    {
                        // On success, control leaves the try block, recycles both parcels and
                        // reaches the return below.
                        parcel1.readException();
                    } else
                    {
                        Stub.getDefaultImpl().pause();
                        return;
                    }
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return;
            }

            @Override
            public void play()
                    throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                    // Code 3, in the same shape as pause.
                    if(remote.transact(3, parcel, parcel1, 0) || Stub.getDefaultImpl() == null)
                    {
                        parcel1.readException();
                    } else
                    {
                        Stub.getDefaultImpl().play();
                        return;
                    }
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return;
            }

            @Override
            public void stop()
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                    // Code 5; stop declares no checked exception, hence the catch below.
                    if(remote.transact(5, parcel, parcel1, 0) || Stub.getDefaultImpl() == null)
                    {
                        parcel1.readException();
                    } else
                    {
                        Stub.getDefaultImpl().stop();
                        return;
                    }
                }
                catch (RemoteException e)
                {
                    throw sneakyThrow(e);
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setMuted(boolean muted)
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                    // muted is sent as 1 or 0 before transact, so the Stub's readInt sees it right
                    // after the token.
                    parcel.writeInt(muted ? 1 : 0);
                    if(remote.transact(2, parcel, parcel1, 0) || Stub.getDefaultImpl() == null)
                    {
                        parcel1.readException();
                    } else
                    {
                        Stub.getDefaultImpl().setMuted(muted);
                        return;
                    }
                }
                catch (RemoteException e)
                {
                    throw sneakyThrow(e);
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setCallbacks(MediationVideoCallbacks videoCallbacks)
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.kwai.xyz.admob.mediation.core.IMediationVideoController");
                    // A null listener is sent as a null binder, which the Stub turns back into
                    // setCallbacks(null); otherwise the listener's own binder travels, so calls on
                    // it reach that object.
                    parcel.writeStrongBinder(videoCallbacks != null ? videoCallbacks.asBinder() : null);
                    if(remote.transact(6, parcel, parcel1, 0) || Stub.getDefaultImpl() == null)
                    {
                        parcel1.readException();
                    } else
                    {
                        Stub.getDefaultImpl().setCallbacks(videoCallbacks);
                        return;
                    }
                }
                catch (RemoteException e)
                {
                    throw sneakyThrow(e);
                }
                finally
                {
                    // Recycling happens after readException, so a thrown remote exception still
                    // frees both parcels.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            // Rethrows a checked exception from a method that does not declare it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
            {
                // The cast to T is unchecked and erased, so the exception leaves unchanged and no
                // RuntimeException is ever returned.
                throw (T) thrown;
            }
        }
    }

}
