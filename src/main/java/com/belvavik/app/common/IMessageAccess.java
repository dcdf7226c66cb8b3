/*
 * Defines a Binder interface for a messaging service with four calls: login, logout, accept and
 * send. On the service side, Stub.onTransact checks each call's interface token, reads the
 * arguments from the incoming Parcel in a fixed order and invokes the implementation. On the
 * client side, Proxy writes the same arguments in the same order, calls transact with the matching
 * code and reads the reply. asInterface chooses between the local object and a Proxy, and a
 * process-wide default implementation can stand in when a transaction is not handled.
 */
package com.belvavik.app.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMessageAccess extends IInterface {

    /**
     * Takes no arguments and returns one string from the service; the string that comes back may
     * be null or empty, so callers must handle both.
     */
    String accept() throws RemoteException;

    /**
     * Sends five strings to the service in this order and returns nothing; an exception the
     * service reports comes back to the client through readException.
     */
    void login(String acct, String ucToken, String deviceToken, String ip, String port) throws RemoteException;

    void logout(String userId) throws RemoteException;

    /**
     * Returns whether the service accepted the message; over Binder the boolean travels as an int,
     * 1 for true and 0 for false.
     */
    boolean send(String fromId, String toId, String content, int msgType) throws RemoteException;

    /**
     * Default implementation that does nothing.
     */
    class Default implements IMessageAccess {
        /**
         * Every call here is ignored: accept returns null, send returns false and asBinder returns
         * null, so this object has no Binder to transact with.
         */
        @Override
        public String accept() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void login(String acct, String ucToken, String deviceToken, String ip, String port) throws RemoteException {
        }

        @Override
        public void logout(String userId) throws RemoteException {
        }

        @Override
        public boolean send(String fromId, String toId, String content, int msgType) throws RemoteException {
            return false;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IMessageAccess {
        /**
         * Service implementations extend Stub, which both receives Binder transactions and can be
         * called directly in-process; DESCRIPTOR is the name written as every call's interface
         * token and used for local lookup.
         */
        private static final String DESCRIPTOR = "com.belvavik.app.common.IMessageAccess";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface in the same process return
            // this object instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.belvavik.app.common.IMessageAccess interface,
         * generating a proxy if needed.
         */
        public static IMessageAccess asInterface(IBinder obj) {
            // Gives null for a null binder and the object itself when the binder lives in this
            // process and implements the interface; otherwise it wraps the binder in a new Proxy
            // that marshals each call.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMessageAccess))) {
                return ((IMessageAccess) iin);
            }
            return new IMessageAccess.Stub.Proxy(obj);
        }

        /**
         * Only the first non-null implementation is kept; a later call, or a null argument, leaves
         * it unchanged and returns false.
         */
        public static boolean setDefaultImpl(IMessageAccess impl) {
            if (IMessageAccess.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IMessageAccess.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMessageAccess getDefaultImpl() {
            return IMessageAccess.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case first checks the token the proxy wrote, then reads arguments in exactly
            // the order the proxy wrote them; a different order or type would hand values to the
            // wrong parameters.
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    this.login(_arg0, _arg1, _arg2, _arg3, _arg4);
                    // The no-exception status is written before any result, so the proxy's
                    // readException finds the status first and then reads the value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    this.logout(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_accept: {
                    data.enforceInterface(descriptor);
                    String _result = this.accept();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_send: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    boolean _result = this.send(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    // The boolean is sent as 1 or 0, which Proxy.send turns back into a boolean by
                    // testing for non-zero.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    // Codes not listed here fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side marshaller used when the binder lives in another process; its only
         * per-instance state is the remote binder.
         */
        private static class Proxy implements IMessageAccess {
            /**
             * Shared by all proxies; it is set through Stub.setDefaultImpl and consulted only when
             * transact returns false.
             */
            public static IMessageAccess sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void login(String acct, String ucToken, String deviceToken, String ip, String port) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, on the
                // fallback return and on exceptions alike.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(acct);
                    _data.writeString(ucToken);
                    _data.writeString(deviceToken);
                    _data.writeString(ip);
                    _data.writeString(port);
                    // Flags 0 make this a two-way call that waits for the service's reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
                    // When transact reports the code was not handled and a default implementation
                    // is set, the call is passed to it and the reply is not read.
                    if (!_status && IMessageAccess.Stub.getDefaultImpl() != null) {
                        IMessageAccess.Stub.getDefaultImpl().login(acct, ucToken, deviceToken, ip, port);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout(String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
                    if (!_status && IMessageAccess.Stub.getDefaultImpl() != null) {
                        IMessageAccess.Stub.getDefaultImpl().logout(userId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String accept() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_accept, _data, _reply, 0);
                    if (!_status && IMessageAccess.Stub.getDefaultImpl() != null) {
                        return IMessageAccess.Stub.getDefaultImpl().accept();
                    }
                    _reply.readException();
                    // The string is read after the status, matching onTransact, which writes the
                    // status and then the string.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean send(String fromId, String toId, String content, int msgType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fromId);
                    _data.writeString(toId);
                    _data.writeString(content);
                    _data.writeInt(msgType);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
                    if (!_status && IMessageAccess.Stub.getDefaultImpl() != null) {
                        return IMessageAccess.Stub.getDefaultImpl().send(fromId, toId, content, msgType);
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION: login +0, logout +1, accept
         * +2, send +3; Stub and Proxy both use these values, so the two sides must agree on them.
         */
        static final int TRANSACTION_login = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_logout = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_accept = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_send = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }
}
