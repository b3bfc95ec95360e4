/*
 * Defines a two-call Binder interface: registerReceiver ties a ResultReceiver to an int stream id
 * and returns a boolean, and sendRequest sends an action string with an optional Bundle and gets
 * back an optional Bundle. On the calling side, Proxy writes the descriptor token and the
 * arguments into a Parcel, then makes a blocking transact with code 1 or 2. On the implementing
 * side, Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * subclass method and writes the reply. asInterface picks between the local Stub and a Proxy, and
 * Default is a no-op implementation.
 */
package com.heytap.accessory.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

public interface IStreamManager extends IInterface {
    /**
     * Subclasses supply registerReceiver and sendRequest; this class only converts between Parcels
     * and method calls.
     */
    public static abstract class Stub extends Binder implements IStreamManager {
        public static final int FLAG_NONE;

        static {
            FLAG_NONE = 0;
        }

        /**
         * Registering the descriptor here lets queryLocalInterface find this object, so callers in
         * the same process get it back directly instead of through a Proxy.
         */
        public Stub() {
            attachInterface(this, "com.heytap.accessory.core.IStreamManager");
        }

        /**
         * A null binder is not checked, so passing null throws NullPointerException at the
         * queryLocalInterface call.
         */
        public static IStreamManager asInterface(IBinder obj) {
            IInterface iin = obj.queryLocalInterface("com.heytap.accessory.core.IStreamManager");
            if (iin == null || !(iin instanceof IStreamManager)) {
                return new Proxy(obj);
            }
            return (IStreamManager) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ResultReceiver _arg1;
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.heytap.accessory.core.IStreamManager");
                    return true;
                }
                // Rejects a parcel whose leading token differs from the descriptor that Proxy
                // writes first.
                data.enforceInterface("com.heytap.accessory.core.IStreamManager");
                String _arg0 = data.readString();
                Bundle _arg12 = null;
                // A nullable Bundle travels as an int marker and then the bundle: the marker is 0
                // for null, so a sendRequest(action, null) call arrives here as a marker of 0 and
                // passes null.
                if (data.readInt() != 0) {
                    _arg12 = Bundle.CREATOR.createFromParcel(data);
                }
                Bundle _result = sendRequest(_arg0, _arg12);
                // This must precede the result, because Proxy calls readException before reading
                // anything else.
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            data.enforceInterface("com.heytap.accessory.core.IStreamManager");
            // The read order, stream id and then the receiver marker, must mirror
            // Proxy.registerReceiver's write order, or fields would be misread.
            int _arg02 = data.readInt();
            if (data.readInt() != 0) {
                _arg1 = ResultReceiver.CREATOR.createFromParcel(data);
            } else {
                _arg1 = null;
            }
            boolean _result2 = registerReceiver(_arg02, _arg1);
            reply.writeNoException();
            // The boolean is sent as 1 or 0; Proxy treats any nonzero int as true.
            reply.writeInt(_result2 ? 1 : 0);
            return true;
        }

        public static class Proxy implements IStreamManager {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.heytap.accessory.core.IStreamManager
            public boolean registerReceiver(int streamId, ResultReceiver h) throws RemoteException {
                // Both parcels are recycled in finally, so they are returned even if transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.core.IStreamManager");
                    _data.writeInt(streamId);
                    if (h != null) {
                        _data.writeInt(1);
                        h.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // a failed transaction is not handled separately
                    if (!this.mRemote.transact(1, _data, _reply, 0)) {
                        int flag = Stub.FLAG_NONE;
                    }
                    // This rethrows an exception the remote side reported; on the normal path Stub
                    // wrote writeNoException, so it passes.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.heytap.accessory.core.IStreamManager
            public Bundle sendRequest(String action, Bundle args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.accessory.core.IStreamManager");
                    _data.writeString(action);
                    if (args != null) {
                        _data.writeInt(1);
                        args.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // a failed transaction is not handled separately
                    if (!this.mRemote.transact(2, _data, _reply, 0)) {
                        int flag = Stub.FLAG_NONE;
                    }
                    _reply.readException();
                    // A marker of 0 means the remote method returned null.
                    if (_reply.readInt() != 0) {
                        return Bundle.CREATOR.createFromParcel(_reply);
                    }
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    boolean registerReceiver(int i, ResultReceiver resultReceiver) throws RemoteException;

    Bundle sendRequest(String str, Bundle bundle) throws RemoteException;

    /**
     * Stands in when no remote service is available: calls report false or null, and asBinder
     * returns null.
     */
    public static class Default implements IStreamManager {
        @Override // com.heytap.accessory.core.IStreamManager
        public boolean registerReceiver(int streamId, ResultReceiver h) {
            return false;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.heytap.accessory.core.IStreamManager
        public Bundle sendRequest(String action, Bundle args) {
            return null;
        }
    }
}
