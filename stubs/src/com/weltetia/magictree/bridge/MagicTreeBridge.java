// Stand-in for the binder interface of the separate select-mode app (the host hands its service in):
// the calls this app makes, written by hand in the shape the aidl tool gives. Stub.asInterface gives
// the local object for a binder of this process, else a proxy that makes the calls through the binder.
package com.weltetia.magictree.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MagicTreeBridge extends IInterface {

    boolean isInSelectMode(String siteId) throws RemoteException;

    boolean authorize(String siteId, String packageName) throws RemoteException;

    void exitSelectMode(String siteId) throws RemoteException;

    abstract class Stub extends Binder implements MagicTreeBridge {
        static final String DESCRIPTOR = "com.weltetia.magictree.bridge.MagicTreeBridge";
        static final int TRANSACTION_isInSelectMode = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_authorize = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_exitSelectMode = IBinder.FIRST_CALL_TRANSACTION + 2;

        public static MagicTreeBridge asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof MagicTreeBridge ? (MagicTreeBridge) local : new Proxy(binder);
        }

        private static class Proxy implements MagicTreeBridge {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isInSelectMode(String siteId) throws RemoteException {
                return call(TRANSACTION_isInSelectMode, siteId) != 0;
            }

            @Override
            public boolean authorize(String siteId, String packageName) throws RemoteException {
                return call(TRANSACTION_authorize, siteId, packageName) != 0;
            }

            @Override
            public void exitSelectMode(String siteId) throws RemoteException {
                call(TRANSACTION_exitSelectMode, siteId);
            }

            /** Sends the interface token and the strings given; returns the int the reply holds, if any. */
            private int call(int code, String... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (String arg : args) {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.dataAvail() > 0 ? reply.readInt() : 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
