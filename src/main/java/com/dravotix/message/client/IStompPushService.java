/*
 * Defines a cross-process notification store in the shape of an Android Binder interface: callers
 * replace, fetch, count, delete and mark notifications as read. Stub is the receiving side: a
 * service subclasses it, and onTransact unpacks each Parcel, calls the matching abstract method
 * and writes the result back. Proxy is the calling side: each method packs its arguments after the
 * interface token, sends them with the matching transaction code and reads the reply in the same
 * order. asInterface chooses between the two, returning the local object in the same process and a
 * Proxy otherwise.
 */
package com.dravotix.message.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface IStompPushService extends IInterface {

    /**
     * When called through Proxy, a failed transaction or an exception written by the Stub side
     * surfaces here as RemoteException or the rethrown exception.
     */
    boolean replaceNotifications(List<SCNotification> notifications) throws RemoteException;

    boolean replaceNotification(SCNotification notification) throws RemoteException;

    SCNotification getNotification(int id) throws RemoteException;

    /**
     * type and loginType travel as plain ints, in that order; their meaning is left to the
     * implementation.
     */
    List<SCNotification> getAllNotifications(int type, int loginType) throws RemoteException;

    /**
     * Arguments are sent as offset, limit, type, loginType, and the Stub reads them back in
     * exactly that order.
     */
    List<SCNotification> getNotifications(int offset, int limit, int type, int loginType) throws RemoteException;

    int getNotificationNumbers(int type, int loginType) throws RemoteException;

    boolean deleteNotification(int id) throws RemoteException;

    boolean deleteUserNotifications(int user_id, int login_type) throws RemoteException;

    boolean deleteAllNotifications() throws RemoteException;

    /**
     * Ids travel as a string list here, unlike the int ids of the single-item methods.
     */
    boolean deleteNotificationByIds(List<String> ids) throws RemoteException;

    boolean readNotification(int id) throws RemoteException;

    boolean readNotifications(List<String> ids) throws RemoteException;

    abstract class Stub extends Binder implements IStompPushService {
        /**
         * Written as the interface token before every call and checked by enforceInterface on
         * receipt. Both sides must use the same string, or the call is rejected with
         * SecurityException.
         */
        private static final String DESCRIPTOR = "com.dravotix.message.client.IStompPushService";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION and must be identical on both sides;
         * renumbering them breaks any peer compiled with different values.
         */
        public static final int TRANSACTION_replaceNotifications = IBinder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_replaceNotification = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_getNotification = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_getAllNotifications = IBinder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_getNotifications = IBinder.FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_getNotificationNumbers = IBinder.FIRST_CALL_TRANSACTION + 5;
        public static final int TRANSACTION_deleteNotification = IBinder.FIRST_CALL_TRANSACTION + 6;
        public static final int TRANSACTION_deleteUserNotifications = IBinder.FIRST_CALL_TRANSACTION + 7;
        public static final int TRANSACTION_deleteAllNotifications = IBinder.FIRST_CALL_TRANSACTION + 8;
        public static final int TRANSACTION_deleteNotificationByIds = IBinder.FIRST_CALL_TRANSACTION + 9;
        public static final int TRANSACTION_readNotification = IBinder.FIRST_CALL_TRANSACTION + 10;
        public static final int TRANSACTION_readNotifications = IBinder.FIRST_CALL_TRANSACTION + 11;

        public Stub() {
            // attachInterface registers this object under DESCRIPTOR, which is what lets
            // queryLocalInterface in asInterface find it within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder lives in this process, queryLocalInterface
         * yields the Stub itself, so calls run directly without parceling; otherwise a new Proxy
         * wraps the binder and marshals every call.
         */
        public static IStompPushService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IStompPushService) {
                return (IStompPushService) iface;
            } else {
                return new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own Binder, whereas Proxy returns the remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            // Scratch variables shared by the cases below; each case assigns them before use.
            List<SCNotification> notifications = null;
            SCNotification notification = null;
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query. It is answered
                // without enforceInterface because the query sends no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_replaceNotifications: {
                    // Each case first checks the token written by Proxy, then reads the arguments
                    // in exactly the order Proxy wrote them; any mismatch in order or type
                    // corrupts every later read.
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList returns null when the sender wrote a null list (length
                    // -1), so the implementation must accept a null argument.
                    notifications = data.createTypedArrayList(SCNotification.CREATOR);
                    boolean result = replaceNotifications(notifications);
                    // writeNoException must come before the result because Proxy calls
                    // readException before reading it. Booleans are sent as ints: 1 for true, 0
                    // for false.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_replaceNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int flag marks presence: 0 means Proxy sent null, so notification
                    // stays null and the implementation receives null.
                    if (data.readInt() != 0) {
                        notification = SCNotification.CREATOR.createFromParcel(data);
                    }
                    boolean result = replaceNotification(notification);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    notification = getNotification(id);
                    reply.writeNoException();
                    // The reply uses the same flag scheme: 1 followed by the fields, or a lone 0
                    // when nothing was found.
                    if (notification != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is a
                        // return value; Proxy reads it back after seeing the 1 flag.
                        notification.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getAllNotifications: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int loginType = data.readInt();
                    notifications = getAllNotifications(type, loginType);
                    reply.writeNoException();
                    // writeTypedList writes a length (-1 for a null list) followed by each
                    // element, which createTypedArrayList in Proxy mirrors.
                    reply.writeTypedList(notifications);
                    return true;
                }
                case TRANSACTION_getNotifications: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order offset, limit, type, loginType mirrors
                    // Proxy.getNotifications; swapping two reads would silently swap the values.
                    int offset = data.readInt();
                    int limit = data.readInt();
                    int type = data.readInt();
                    int loginType = data.readInt();
                    notifications = getNotifications(offset, limit, type, loginType);
                    reply.writeNoException();
                    reply.writeTypedList(notifications);
                    return true;
                }
                case TRANSACTION_getNotificationNumbers: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int loginType = data.readInt();
                    int result = getNotificationNumbers(type, loginType);
                    reply.writeNoException();
                    // The count is sent as a raw int, not as a 0/1 flag.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_deleteNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean result = deleteNotification(id);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteUserNotifications: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order user_id then login_type must match the order Proxy writes them.
                    int user_id = data.readInt();
                    int login_type = data.readInt();
                    boolean result = deleteUserNotifications(user_id, login_type);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteAllNotifications: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = deleteAllNotifications();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteNotificationByIds: {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArrayList returns null when the sender passed a null list.
                    List<String> ids = data.createStringArrayList();
                    boolean result = deleteNotificationByIds(ids);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_readNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    boolean result = readNotification(id);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_readNotifications: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> ids = data.createStringArrayList();
                    boolean result = readNotifications(ids);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            // Unknown codes fall back to Binder.onTransact, which handles framework codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation: it holds the remote binder and turns each method into one
         * transact call.
         */
        public static class Proxy implements IStompPushService {
            /**
             * Set once in the constructor; every method sends through it.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same token the Stub checks. The method is not part of IStompPushService,
             * so it is reachable only through a Proxy reference.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean replaceNotifications(List<SCNotification> notifications) throws RemoteException {
                boolean result = false;
                // Both parcels come from the framework pool and go back to it in the finally
                // block, even when transact or readException throws.
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeTypedList(notifications);
                    // Flags 0 make this a blocking two-way call: transact returns only after the
                    // Stub has written the reply.
                    mRemote.transact(TRANSACTION_replaceNotifications, request, reply, 0);
                    // readException rethrows any exception the Stub side wrote. It must run before
                    // the result is read so that the read position lines up with writeNoException.
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return result;
            }

            @Override
            public boolean replaceNotification(SCNotification notification) throws RemoteException {
                boolean result = false;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the fields for a notification, or a lone 0 for null,
                    // matching the flag check in onTransact.
                    if (notification != null) {
                        request.writeInt(1);
                        notification.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_replaceNotification, request, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return result;
            }

            @Override
            public SCNotification getNotification(int id) throws RemoteException {
                SCNotification notification = null;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeInt(id);
                    mRemote.transact(TRANSACTION_getNotification, request, reply, 0);
                    reply.readException();
                    // A 0 flag means the Stub returned null, so the caller gets null.
                    if (reply.readInt() != 0) {
                        notification = SCNotification.CREATOR.createFromParcel(reply);
                    } else {
                        notification = null;
                    }
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return notification;
            }

            @Override
            public List<SCNotification> getAllNotifications(int type, int loginType) throws RemoteException {
                List<SCNotification> notifications = null;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeInt(type);
                    request.writeInt(loginType);
                    mRemote.transact(TRANSACTION_getAllNotifications, request, reply, 0);
                    reply.readException();
                    // Yields null if the Stub returned a null list; otherwise it builds a new list
                    // from the reply.
                    notifications = reply.createTypedArrayList(SCNotification.CREATOR);
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return notifications;
            }

            @Override
            public List<SCNotification> getNotifications(int offset, int limit, int type, int loginType)
                    throws RemoteException {
                List<SCNotification> notifications = null;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // The write order offset, limit, type, loginType is the contract with
                    // onTransact.
                    request.writeInt(offset);
                    request.writeInt(limit);
                    request.writeInt(type);
                    request.writeInt(loginType);
                    mRemote.transact(TRANSACTION_getNotifications, request, reply, 0);
                    reply.readException();
                    notifications = reply.createTypedArrayList(SCNotification.CREATOR);
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return notifications;
            }

            @Override
            public int getNotificationNumbers(int type, int loginType) throws RemoteException {
                int result = 0;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeInt(type);
                    request.writeInt(loginType);
                    mRemote.transact(TRANSACTION_getNotificationNumbers, request, reply, 0);
                    reply.readException();
                    // Read as-is; unlike the boolean calls, no 0/1 conversion applies.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return result;
            }

            @Override
            public boolean deleteNotification(int id) throws RemoteException {
                boolean result = false;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeInt(id);
                    mRemote.transact(TRANSACTION_deleteNotification, request, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return result;
            }

            @Override
            public boolean deleteUserNotifications(int user_id, int login_type) throws RemoteException {
                boolean result = false;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // user_id goes first and login_type second, as the Stub reads them.
                    request.writeInt(user_id);
                    request.writeInt(login_type);
                    mRemote.transact(TRANSACTION_deleteUserNotifications, request, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return result;
            }

            @Override
            public boolean deleteAllNotifications() throws RemoteException {
                boolean result = false;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the Stub reads no further arguments for this code.
                    mRemote.transact(TRANSACTION_deleteAllNotifications, request, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return result;
            }

            @Override
            public boolean deleteNotificationByIds(List<String> ids) throws RemoteException {
                boolean result = false;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // writeStringList writes -1 for a null list, so null ids arrive at the Stub as
                    // null.
                    request.writeStringList(ids);
                    mRemote.transact(TRANSACTION_deleteNotificationByIds, request, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return result;
            }

            @Override
            public boolean readNotification(int id) throws RemoteException {
                boolean result = false;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeInt(id);
                    mRemote.transact(TRANSACTION_readNotification, request, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return result;
            }

            @Override
            public boolean readNotifications(List<String> ids) throws RemoteException {
                boolean result = false;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    // Same wire format as deleteNotificationByIds; only the transaction code
                    // differs.
                    request.writeStringList(ids);
                    mRemote.transact(TRANSACTION_readNotifications, request, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
                return result;
            }

        }
    }
}
