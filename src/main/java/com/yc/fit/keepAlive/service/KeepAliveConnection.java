package com.yc.fit.keepAlive.service;

import android.os.IBinder;

/**
 * This binder interface declares no methods beyond asBinder. Binding with it only keeps a
 * connection between components.
 */
public interface KeepAliveConnection extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.yc.fit.keepAlive.service.KeepAliveConnection {
        /**
         * Both sides must use this exact descriptor string. It is matched by queryLocalInterface
         * and returned for INTERFACE_TRANSACTION.
         */
        private static final java.lang.String DESCRIPTOR = "com.yc.fit.keepAlive.service.KeepAliveConnection";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.yc.fit.keepAlive.service.KeepAliveConnection interface,
         * generating a proxy if needed.
         */
        public static com.yc.fit.keepAlive.service.KeepAliveConnection asInterface(android.os.IBinder obj) {
            // A null binder yields a null interface.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the stub is returned as is. Otherwise the binder is wrapped in a
            // Proxy that forwards calls.
            if (((iin != null) && (iin instanceof com.yc.fit.keepAlive.service.KeepAliveConnection))) {
                return ((com.yc.fit.keepAlive.service.KeepAliveConnection) iin);
            }
            return new com.yc.fit.keepAlive.service.KeepAliveConnection.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Only the descriptor query is answered here. Every other code falls through to
                // the default Binder handling.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.yc.fit.keepAlive.service.KeepAliveConnection {
            /**
             * This value is static, so one default is shared by the whole process.
             */
            public static com.yc.fit.keepAlive.service.KeepAliveConnection sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        /**
         * Sets the default implementation.
         *
         * @return <code>true</code> if the default implementation was set.
         */
        public static boolean setDefaultImpl(com.yc.fit.keepAlive.service.KeepAliveConnection impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                // Only the first non-null value is kept. Later calls return false and leave it
                // unchanged.
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            // Passing null never sets anything and returns false.
            return false;
        }

        /**
         * Get the default implementation.
         *
         * @return The default implementation, or <code>null</code> if not set.
         */
        public static com.yc.fit.keepAlive.service.KeepAliveConnection getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * This is a no-op implementation with no binder behind it.
     */
    class Default implements KeepAliveConnection {
        /**
         * Retrieve the IBinder instance associated with this interface.
         *
         * @return This object's IBinder.
         */
        @Override
        public IBinder asBinder() {
            // There is no binder, so this object cannot be sent over IPC.
            return null;
        }
    }
}
