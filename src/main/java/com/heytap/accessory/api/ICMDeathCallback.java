/*
 * Declares a Binder interface with one remote call, transaction 1, which returns an app name
 * string. Stub is the receiving side, Proxy only holds a remote binder, and Default returns no
 * binder.
 */
package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICMDeathCallback extends IInterface {

    abstract class Stub extends Binder implements ICMDeathCallback {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object itself when caller and stub share a process.
            attachInterface(this, "com.heytap.accessory.api.ICMDeathCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.heytap.accessory.api.ICMDeathCallback");
                // Every stub of this interface is a GenericAdapter.ICMDeathCallbackStub
                String appName = ((GenericAdapter.ICMDeathCallbackStub) this).appName;
                // The no-exception header must come before the string because the calling side
                // reads the exception header first.
                reply.writeNoException();
                reply.writeString(appName);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.heytap.accessory.api.ICMDeathCallback");
                return true;
            }

        }

        /**
         * Holds the remote binder but sends no transactions; it only exposes that binder.
         */
        public static class Proxy implements ICMDeathCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }

    /**
     * 默认实现
     */
    class Default implements ICMDeathCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
