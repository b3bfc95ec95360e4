/*
 * Defines a Binder callback whose one remote call, transaction 1, asks the receiving object for
 * its app name. A caller turns an IBinder into this interface with Stub.asInterface, which returns
 * the Stub itself within one process and a Proxy otherwise. Stub.onTransact then answers by
 * calling the subclass's getAppName. Proxy and Default both answer getAppName with null.
 */
package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeathCallback extends IInterface {
    abstract class Stub extends Binder implements IDeathCallback {
        public Stub() {
            attachInterface(this, "com.heytap.accessory.api.IDeathCallback");
        }

        /**
         * Returns null for a null binder. A local object that implements this interface is
         * returned as is, and anything else, including a binder from another process, is wrapped
         * in a Proxy.
         */
        public static IDeathCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.heytap.accessory.api.IDeathCallback");
            if (iin == null || !(iin instanceof IDeathCallback)) {
                return new Proxy(obj);
            }
            return (IDeathCallback) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.heytap.accessory.api.IDeathCallback");
                String appName = getAppName();
                // Written before the string so the reading side, which checks for an exception
                // first, finds the header in the expected place.
                reply.writeNoException();
                reply.writeString(appName);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.heytap.accessory.api.IDeathCallback");
                return true;
            }
        }

        public static class Proxy implements IDeathCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            // Not forwarded to the remote side
            @Override
            public String getAppName() {
                return null;
            }

        }
    }

    /**
     * 默认实现
     */
    class Default implements IDeathCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String getAppName() {
            return null;
        }

    }

    String getAppName();
}
