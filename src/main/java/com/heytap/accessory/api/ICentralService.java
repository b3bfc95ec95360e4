/*
 * Defines the Binder contract for a central accessory service that scans for devices, pairs with
 * them, queries their status, removes them and toggles auto-connect. Proxy packs each call into a
 * Parcel under a fixed transaction code (startScan 1, stopScan 2, startPairing 3, removeDevice 4,
 * setAutoConnect 5, queryDeviceStatus 6, isConnected 7, startDirectPair 8). Stub.onTransact reads
 * the same layout and dispatches to the abstract methods a service implements. Both sides must
 * keep code numbers and write/read order in step. Optional Parcelable arguments travel as a 1/0
 * presence int followed by the object, and the DeviceInfo passed to pairing, status and removal is
 * copied back to the caller.
 */
package com.heytap.accessory.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.accessory.bean.DeviceInfo;
import com.heytap.accessory.bean.DirectPairInfo;
import com.heytap.accessory.bean.PairSetting;
import com.heytap.accessory.bean.ScanSetting;

public interface ICentralService extends IInterface {


    /**
     * 存根类
     */
    abstract class Stub extends Binder implements ICentralService {
        public static final int DEFAULT_VALUE = 0;

        public Stub() {
            // Registering the descriptor lets a same-process queryLocalInterface return this stub
            // directly instead of a Proxy.
            attachInterface(this, "com.heytap.accessory.api.ICentralService");
        }

        /**
         * Client-side marshaller: each method obtains two pooled Parcels, writes the interface
         * token and then the arguments, and runs a synchronous transact with flags 0. It recycles
         * both Parcels in finally, even when an exception escapes.
         */
        public static class Proxy implements ICentralService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void setAutoConnect(int deviceId, boolean auto) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeInt(deviceId);
                    // The boolean is sent as 1 or 0; Stub case 5 treats any nonzero int as true.
                    data.writeInt((auto) ? 1 : 0);
                    if (!this.remote.transact(5, data, reply, 0)) {
                        int defaultValue = Stub.DEFAULT_VALUE;
                    }
                    // readException rethrows an exception the service wrote into the reply, so a
                    // failure on the far side surfaces here as that exception.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }


            @Override
            public boolean isConnected(int deviceId) throws RemoteException {
                boolean flag = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    data.writeInt(deviceId);
                    if (!this.remote.transact(7, data, reply, 0)) {
                        int defaultValue = Stub.DEFAULT_VALUE;
                    }
                    reply.readException();
                    // Stub case 7 writes 1 for connected and 0 otherwise; any nonzero value maps
                    // to true, so a reply of 0 leaves the result false.
                    if (reply.readInt() != 0) {
                        flag = true;
                    }
                    return flag;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public void removeDevice(DeviceInfo deviceInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    // Presence marker: 1 followed by the flattened object, or 0 alone for null,
                    // matching the readInt check in Stub case 4.
                    if (deviceInfo != null) {
                        data.writeInt(1);
                        deviceInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(4, data, reply, 0)) {
                        int defaultValue = Stub.DEFAULT_VALUE;
                    }
                    reply.readException();
                    // DeviceInfo is an in-out argument: the stub writes back its copy after
                    // removeDevice runs, and readFromParcel updates the caller's object in place.
                    // A null argument comes back as marker 0, so the null reference is never
                    // dereferenced.
                    if (reply.readInt() != 0) {
                        deviceInfo.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public void stopScan() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    // stopScan sends only the token; the reply carries nothing beyond the
                    // exception header.
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int defaultValue = Stub.DEFAULT_VALUE;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public int startScan(ScanSetting scanSetting, Bundle bundle, IDisScanCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    if (scanSetting != null) {
                        data.writeInt(1);
                        scanSetting.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The Bundle uses the same 1/0 presence marker as the ScanSetting, so either
                    // can be null independently of the other.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // callback.asBinder() is called unconditionally, so callback must be non-null
                    // here, even though the stub side accepts a null binder.
                    data.writeStrongBinder(callback.asBinder());
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int defaultValue = Stub.DEFAULT_VALUE;
                    }
                    reply.readException();
                    // Only an int follows the exception header here; unlike pairing, nothing is
                    // copied back into the arguments.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public int startPairing(PairSetting pairSetting, DeviceInfo deviceInfo, IDisPairCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    if (pairSetting != null) {
                        data.writeInt(1);
                        pairSetting.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (deviceInfo != null) {
                        data.writeInt(1);
                        deviceInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback.asBinder());
                    if (!this.remote.transact(3, data, reply, 0)) {
                        int defaultValue = Stub.DEFAULT_VALUE;
                    }
                    reply.readException();
                    // The reply order is result, then presence marker, then DeviceInfo, and
                    // reading the marker before the result would misalign the Parcel. Example: a
                    // reply of 0, 1 and a DeviceInfo returns 0 after refreshing deviceInfo in
                    // place.
                    int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        deviceInfo.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public int queryDeviceStatus(DeviceInfo deviceInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    if (deviceInfo != null) {
                        data.writeInt(1);
                        deviceInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(6, data, reply, 0)) {
                        int defaultValue = Stub.DEFAULT_VALUE;
                    }
                    reply.readException();
                    // Same layout as pairing: the status int comes first, then the write-back
                    // marker and the DeviceInfo from Stub case 6.
                    int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        deviceInfo.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public int startDirectPair(DirectPairInfo directPairInfo, IDirectPairCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.accessory.api.ICentralService");
                    if (directPairInfo != null) {
                        data.writeInt(1);
                        directPairInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The callback travels as a binder object, which the stub turns back into an
                    // IDirectPairCallback.
                    data.writeStrongBinder(callback.asBinder());
                    if (!this.remote.transact(8, data, reply, 0)) {
                        int defaultValue = Stub.DEFAULT_VALUE;
                    }
                    reply.readException();
                    // DirectPairInfo is input only; nothing is read back into it.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Service-side dispatcher: each case checks the interface token, rebuilds the arguments in
         * the order the matching proxy wrote them, calls the implementation, and writes the
         * no-exception header before any result. Returning true tells Binder the code was handled;
         * unknown codes go to Binder's default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These locals are shared across the cases; each stays false or null when the caller
            // sent no value for it.
            boolean flag = false;
            IDirectPairCallback callback = null;
            DeviceInfo deviceInfo = null;
            IDisPairCallback iDisPairCallback = null;
            IDisScanCallback iDisScanCallback = null;
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // enforceInterface throws before any argument is read when the Parcel's
                        // leading token differs from this descriptor.
                        data.enforceInterface("com.heytap.accessory.api.ICentralService");
                        // A nonzero marker means a flattened object follows; a 0 marker yields
                        // null and nothing more is consumed for that argument.
                        ScanSetting scanSetting = data.readInt() != 0 ? ScanSetting.CREATOR.createFromParcel(data) : null;
                        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        IBinder scanBinder = data.readStrongBinder();
                        if (scanBinder != null) {
                            // A binder from the same process resolves to the callback object
                            // itself; otherwise a Proxy wraps it. A null binder leaves the
                            // callback null for startScan.
                            IInterface scanInterface = scanBinder.queryLocalInterface("com.heytap.accessory.api.IDisScanCallback");
                            if (scanInterface == null || !(scanInterface instanceof IDisScanCallback)) {
                                iDisScanCallback = new IDisScanCallback.Stub.Proxy(scanBinder);
                            } else {
                                iDisScanCallback = (IDisScanCallback) scanInterface;
                            }
                        }
                        int scanResult = startScan(scanSetting, bundle, iDisScanCallback);
                        // The no-exception header must come first because the proxy calls
                        // readException before reading the result.
                        reply.writeNoException();
                        reply.writeInt(scanResult);
                        return true;
                    case 2:
                        data.enforceInterface("com.heytap.accessory.api.ICentralService");
                        stopScan();
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.heytap.accessory.api.ICentralService");
                        PairSetting pairSetting = data.readInt() != 0 ? PairSetting.CREATOR.createFromParcel(data) : null;
                        DeviceInfo pairDeviceInfo = data.readInt() != 0 ? DeviceInfo.CREATOR.createFromParcel(data) : null;
                        IBinder pairBinder = data.readStrongBinder();
                        if (pairBinder != null) {
                            IInterface pairInterface = pairBinder.queryLocalInterface("com.heytap.accessory.api.IDisPairCallback");
                            if (pairInterface == null || !(pairInterface instanceof IDisPairCallback)) {
                                iDisPairCallback = new IDisPairCallback.Stub.Proxy(pairBinder);
                            } else {
                                iDisPairCallback = (IDisPairCallback) pairInterface;
                            }
                        }
                        int pairResult = startPairing(pairSetting, pairDeviceInfo, iDisPairCallback);
                        reply.writeNoException();
                        reply.writeInt(pairResult);
                        // Writes the possibly updated DeviceInfo back with flag 1, the
                        // return-value write flag, so the proxy can refresh its caller's object; a
                        // null argument produces marker 0.
                        if (pairDeviceInfo != null) {
                            reply.writeInt(1);
                            pairDeviceInfo.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 4:
                        data.enforceInterface("com.heytap.accessory.api.ICentralService");
                        if (data.readInt() != 0) {
                            deviceInfo = DeviceInfo.CREATOR.createFromParcel(data);
                        }
                        // removeDevice returns nothing, so the reply is only the header plus the
                        // write-back of deviceInfo.
                        removeDevice(deviceInfo);
                        reply.writeNoException();
                        if (deviceInfo != null) {
                            reply.writeInt(1);
                            deviceInfo.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 5:
                        data.enforceInterface("com.heytap.accessory.api.ICentralService");
                        int deviceId = data.readInt();
                        // flag stays false unless the second int is nonzero; for example, data (7,
                        // 1) calls setAutoConnect(7, true).
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        setAutoConnect(deviceId, flag);
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface("com.heytap.accessory.api.ICentralService");
                        if (data.readInt() != 0) {
                            deviceInfo = DeviceInfo.CREATOR.createFromParcel(data);
                        }
                        int status = queryDeviceStatus(deviceInfo);
                        reply.writeNoException();
                        reply.writeInt(status);
                        if (deviceInfo != null) {
                            reply.writeInt(1);
                            deviceInfo.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 7:
                        data.enforceInterface("com.heytap.accessory.api.ICentralService");
                        // The device id is read straight from the Parcel, and the boolean answer
                        // goes back as 1 or 0.
                        boolean connected = isConnected(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(connected ? 1 : 0);
                        return true;
                    case 8:
                        data.enforceInterface("com.heytap.accessory.api.ICentralService");
                        DirectPairInfo directPairInfo = data.readInt() != 0 ? DirectPairInfo.CREATOR.createFromParcel(data) : null;
                        IBinder directPairBinder = data.readStrongBinder();
                        if (directPairBinder != null) {
                            IInterface directPairInterface = directPairBinder.queryLocalInterface("com.heytap.accessory.api.IDirectPairCallback");
                            // Same local-or-proxy resolution as the scan and pair callbacks,
                            // checked against the IDirectPairCallback descriptor.
                            if (directPairInterface == null || !(directPairInterface instanceof IDirectPairCallback)) {
                                callback = new IDirectPairCallback.Stub.Proxy(directPairBinder);
                            } else {
                                callback = (IDirectPairCallback) directPairInterface;
                            }
                        }
                        int directPairResult = startDirectPair(directPairInfo, callback);
                        reply.writeNoException();
                        reply.writeInt(directPairResult);
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // This code is answered with the descriptor string alone, with no exception
                // header.
                reply.writeString("com.heytap.accessory.api.ICentralService");
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub returns itself because it is the binder object that other processes talk
            // to.
            return this;
        }
    }

    /**
     * 默认实现
     */
    class Default implements ICentralService {
        /**
         * @param scanSetting   扫描设置
         * @param bundle        绑定信息
         * @param scanCallback  扫描回调
         */
        @Override
        public int startScan(ScanSetting scanSetting, Bundle bundle, IDisScanCallback scanCallback) {
            // Returns 0 without scanning; Default implements every method as a no-op that returns
            // 0, false or null, or nothing for void methods.
            return 0;
        }

        @Override
        public void stopScan() {

        }

        /**
         * 开始配对
         */
        @Override
        public int startPairing(PairSetting pairSetting, DeviceInfo deviceInfo, IDisPairCallback pairCallback) {
            return 0;
        }

        /**
         * 移除设备
         */
        @Override
        public void removeDevice(DeviceInfo deviceInfo) {

        }

        /**
         * 设置自动连接
         */
        @Override
        public void setAutoConnect(int localService, boolean isChecked) {

        }

        /**
         * 查询设备状态
         */
        @Override
        public int queryDeviceStatus(DeviceInfo deviceInfo) {
            return 0;
        }

        @Override
        public int startDirectPair(DirectPairInfo directPairInfo, IDirectPairCallback directPairCallback) {
            return 0;
        }

        /**
         * 是否是连接状态
         */
        @Override
        public boolean isConnected(int localService) {
            return false;
        }

        @Override
        public IBinder asBinder() {
            // Returns null because no Binder object backs this implementation.
            return null;
        }
    }

    /**
     * Transaction 6; the int status comes from the implementation, and deviceInfo is updated in
     * place from the service's copy.
     */
    int queryDeviceStatus(DeviceInfo deviceInfo) throws RemoteException;

    /**
     * Transaction 8; directPairInfo is sent one way and the result is an int.
     */
    int startDirectPair(DirectPairInfo directPairInfo, IDirectPairCallback directPairCallback) throws RemoteException;

    /**
     * Transaction 4; no return value, but deviceInfo is refreshed from the service's copy.
     */
    void removeDevice(DeviceInfo deviceInfo) throws RemoteException;

    /**
     * Transaction 7; the boolean is sent as an int, where nonzero means true.
     */
    boolean isConnected(int deviceId) throws RemoteException;

    /**
     * Transaction 2; takes no arguments.
     */
    void stopScan() throws RemoteException;

    /**
     * Transaction 5; autoConnect is sent as 1 or 0.
     */
    void setAutoConnect(int deviceId, boolean autoConnect) throws RemoteException;

    /**
     * Transaction 3; returns an int and refreshes deviceInfo in place, as queryDeviceStatus does.
     */
    int startPairing(PairSetting pairSetting, DeviceInfo deviceInfo, IDisPairCallback pairCallback) throws RemoteException;

    /**
     * Transaction 1; scanSetting and bundle may be null, but the proxy needs a non-null
     * scanCallback.
     */
    int startScan(ScanSetting scanSetting, Bundle bundle, IDisScanCallback scanCallback) throws RemoteException;
}
