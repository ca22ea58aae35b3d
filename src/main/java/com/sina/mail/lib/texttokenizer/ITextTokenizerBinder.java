/*
 * Defines a Binder IPC contract with three calls: tokenizing a string, and asking for two boolean
 * states. Stub is extended on the serving side; its onTransact checks the interface token, reads
 * arguments from the Parcel in the order Proxy writes them, calls the concrete method, then writes
 * a no-exception marker followed by the result. asInterface gives callers the local object when
 * the binder lives in the same process, or else a Proxy that marshals each call through transact.
 * Default answers null or false to every call.
 */
package com.sina.mail.lib.texttokenizer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder接口
 */

public interface ITextTokenizerBinder extends IInterface {
    String DESCRIPTOR = "com.sina.mail.lib.texttokenizer.ITextTokenizerBinder";

    abstract class Stub extends Binder implements ITextTokenizerBinder {

        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION; Proxy and onTransact must use
         * the same numbers, so renumbering breaks callers built against the other numbering.
         */
        static final int TRANSACTION_tokenize = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isOom = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isInit = (IBinder.FIRST_CALL_TRANSACTION + 2);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface on this binder return the
            // object itself, which lets asInterface skip the proxy in-process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ITextTokenizerBinder interface,
         * generating a proxy if needed.
         */
        public static ITextTokenizerBinder asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy wrapping nothing.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when obj is a local Stub registered under DESCRIPTOR; a binder from
            // another process gives null and gets wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITextTokenizerBinder))) {
                return ((ITextTokenizerBinder) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // User call codes carry an interface token that must match DESCRIPTOR; system codes
            // such as INTERFACE_TRANSACTION carry none, so the check is limited to this range.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_tokenize: {
                    // Arguments are evaluated left to right, so the reads follow the Proxy's write
                    // order: string, int, then the flag sent as an int, where any nonzero value
                    // means true.
                    List<String> _tokenized = this.tokenize(data.readString(), data.readInt(), (0 != data.readInt()));
                    // The no-exception marker must precede the result, because Proxy calls
                    // readException before reading the list.
                    reply.writeNoException();
                    reply.writeStringList(_tokenized);
                    return true;
                }
                case TRANSACTION_isOom: {
                    boolean _isOom = this.isOom();
                    reply.writeNoException();
                    reply.writeInt((_isOom ? 1 : 0));
                    return true;
                }
                case TRANSACTION_isInit: {
                    boolean _isInit = this.isInit();
                    reply.writeNoException();
                    reply.writeInt((_isInit ? 1 : 0));
                    return true;
                }
            }
            // Codes not handled here fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ITextTokenizerBinder {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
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
            public List<String> tokenize(String text, int maxLengthOfToken, boolean mergeEnglishChar) throws RemoteException {
                // Both Parcels come from the pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    // This token is what enforceInterface checks on the serving side.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeInt(maxLengthOfToken);
                    _data.writeInt((mergeEnglishChar ? 1 : 0));
                    mRemote.transact(Stub.TRANSACTION_tokenize, _data, _reply, 0);
                    // Rethrows any exception the server wrote into the reply; on success the
                    // string list follows.
                    _reply.readException();
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isOom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isOom, _data, _reply, 0);
                    _reply.readException();
                    // Booleans travel as ints: the server writes 1 for true and 0 for false.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isInit, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }


    }

    public List<String> tokenize(String text, int maxLengthOfToken, boolean mergeEnglishChar) throws RemoteException;

    public boolean isOom() throws RemoteException;

    public boolean isInit() throws RemoteException;

    /**
     * Every call returns null or false, and asBinder returns null, so there is no binder behind it
     * to transact with.
     */
    class Default implements ITextTokenizerBinder {

        @Override
        public List<String> tokenize(String text, int maxLengthOfToken, boolean mergeEnglishChar) throws RemoteException {
            return null;
        }

        @Override
        public boolean isOom() throws RemoteException {
            return false;
        }

        @Override
        public boolean isInit() throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
