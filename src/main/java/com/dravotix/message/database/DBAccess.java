/*
 * Stores chat messages and notifications in two local SQLite tables, T_Message and T_Notification,
 * and maps rows to and from SCMessage and SCNotification objects. A static initDB call records the
 * application context and creates both tables; each later instance opens a read or write
 * connection through the shared helper and runs every method against it. Deletes only set
 * isDeleted to 1 and reads set isRead to 1, so rows stay in the table and the notification list
 * and count queries filter on isDeleted=0. Writes use a prepared statement inside a transaction
 * that commits only when every row goes in, and list queries build SQL text and walk a cursor by
 * column position.
 */
package com.dravotix.message.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dravotix.message.client.SCMessage;
import com.dravotix.message.client.SCNotification;

import java.util.ArrayList;
import java.util.List;

public class DBAccess {
    /**
     * Set once by the constructor to the helper's read or write connection, and shared by every
     * method here; only executeSQL and queryTableNumbers test it for null, and the other methods
     * call it directly.
     */
    public SQLiteDatabase connection = null;

    /**
     * Comes from DBHelper.shareInstance, so every instance talks to the same helper, and
     * closeDataBase on any instance closes that shared helper.
     */
    private DBHelper helper = null;

    /**
     * Static so that initDB can record it once and every later constructor can pass it to the
     * helper; creating an instance before initDB has run passes null instead.
     */
    private static Context appContext;

    /**
     * forReadOnly only chooses which connection the helper hands back; no method checks it, so
     * calling a write method on a read-only instance is left to whatever that connection allows.
     */
    public DBAccess(boolean forReadOnly) {
        helper = DBHelper.shareInstance(appContext);
        if (forReadOnly) {
            connection = helper.getReadConnection();
        } else {
            connection = helper.getWriteConnection();
        }
    }

    /**
     * The column order here fixes the cursor indices 0 to 12 used by the message queries and the
     * placeholder order of the insert and replace statements, so a new column must be added in all
     * three places. Because of "if not exists", an existing table is left as it is and a changed
     * definition never reaches a database that already has T_Message.
     */
    private void createMessageTable() {
        String createMessageSQL = "create table if not exists T_Message (" +
                "messageId integer primary key," +
                "content text," +
                "contentType text," +
                "createTime text," +
                "updateTime text," +
                "toUserId integer," +
                "toUserName text," +
                "fromUserId integer," +
                "fromUserName text," +
                "messageType text," +
                "status text," +
                "isDeleted integer," +
                "isRead integer)";
        this.executeSQL(createMessageSQL);
    }

    /**
     * Column order fixes cursor indices 0 to 10 for every notification query and the eleven
     * placeholders of the insert and replace statements; an existing T_Notification table is kept
     * unchanged.
     */
    private void createNotificationTable() {
        String createNotificationSQL = "create table if not exists T_Notification (" +
                "notificationId integer primary key," +
                "title text," +
                "subTitle text," +
                "content text," +
                "contentType text," +
                "createTime text," +
                "userId integer," +
                "notificationType text," +
                "customData text," +
                "isDeleted integer," +
                "isRead integer)";
        this.executeSQL(createNotificationSQL);
    }

    /**
     * Must run before any constructor, since it stores the context the constructor hands to the
     * helper. It builds a write instance, creates the notification table and then the message
     * table, and closes the helper again.
     */
    public static void initDB(Context context) {
        appContext = context;
        DBAccess access = new DBAccess(false);
        access.createNotificationTable();
        access.createMessageTable();
        access.closeDataBase();
    }

    public void closeDataBase() {
        helper.close();
    }

    /**
     * Soft delete with no where clause, so every row is flagged, including rows already flagged.
     * update returns the number of changed rows, which is never -1, so this returns true unless an
     * SQLException is thrown, and an empty table also gives true.
     */
    public boolean deleteAllMessages() {
        ContentValues args = new ContentValues();
        args.put("isDeleted", 1);
        try {
            long result = connection.update("T_Message", args, null, null);
            if (result != -1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same soft delete as deleteAllMessages, applied to every notification row; success means only
     * that no SQLException was thrown.
     */
    public boolean deleteAllNotifications() {
        ContentValues args = new ContentValues();
        args.put("isDeleted", 1);
        try {
            long result = connection.update("T_Notification", args, null, null);
            if (result != -1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flags the one row whose primary key matches; the id is bound as text through the
     * placeholder. A messageId that matches nothing changes zero rows and still returns true.
     */
    public boolean deleteMessage(int messageId) {
        ContentValues args = new ContentValues();
        args.put("isDeleted", 1);
        try {
            long result = connection.update("T_Message", args, "messageId=?", new String[]{messageId + ""});
            if (result != -1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flags each listed id inside one transaction, so either all updates are kept or none are. Ids
     * that match no row are skipped without error, and an empty list commits an empty transaction
     * and returns true.
     */
    public boolean deleteMessageByIds(List<String> ids) {
        ContentValues args = new ContentValues();
        boolean result = true;
        args.put("isDeleted", 1);
        try {
            // Starts a transaction only when none is open on this connection, so the loop's
            // updates share one commit.
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                connection.update("T_Message", args, "messageId=?", new String[]{id});
            }
            // The transaction is marked successful only when one is still open; otherwise result
            // becomes false and nothing is committed.
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
            } else {
                result = false;
            }
        } catch (Exception e) {
            // Any failure inside the loop, not just SQLException, returns false, and the finally
            // block then ends the transaction without marking it successful, which rolls back
            // every update made so far.
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both success and failure, so the transaction opened above never stays open
            // after the method returns.
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
        }
        return result;
    }

    /**
     * Flags every message in which the user is either the receiver or the sender, so both
     * directions of all of that user's conversations are hidden at once.
     */
    public boolean deleteMyMessages(int userId) {
        ContentValues args = new ContentValues();
        args.put("isDeleted", 1);
        try {
            long result = connection.update("T_Message", args, "toUserId=? or fromUserId=?", new String[]{userId + "", userId + ""});
            if (result != -1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Soft delete of one notification by primary key; a missing id still returns true because zero
     * rows changed is not -1.
     */
    public boolean deleteNotification(int notificationId) {
        ContentValues args = new ContentValues();
        args.put("isDeleted", 1);
        try {
            long result = connection.update("T_Notification", args, "notificationId=?", new String[]{notificationId + ""});
            if (result != -1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same transaction pattern as deleteMessageByIds, applied to T_Notification: all listed ids
     * are flagged together or, on any exception, none are and false is returned.
     */
    public boolean deleteNotificationByIds(List<String> ids) {
        ContentValues args = new ContentValues();
        boolean result = true;
        args.put("isDeleted", 1);
        try {
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                connection.update("T_Notification", args, "notificationId=?", new String[]{id});
            }
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
        }
        return result;
    }

    /**
     * @param withUserId    聊天对象的Id
     * @param myUserId      我方用户id
     */
    public boolean deleteUserMessages(int withUserId, int myUserId) {
        // Flags both directions of one conversation; the four bound values pair with the two
        // clauses in order.
        ContentValues args = new ContentValues();
        args.put("isDeleted", 1);
        // With myUserId 5 and withUserId 9 the arguments are 5, 9, 9, 5, which match messages sent
        // 9 to 5 and 5 to 9 and leave other users' messages alone.
        String sql = "(toUserId=? and fromUserId=?)" +
                " or " +
                "(toUserId=? and fromUserId=?)";
        try {
            long result = connection.update("T_Message", args, sql, new String[]{myUserId + "", withUserId + "", withUserId + "", myUserId + ""});
            if (result != -1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * queryType picks which owner ids to flag: 1 gives withUserId only, 2 gives userId 0 only, 3
     * gives both, and 0 or any other value behaves like 1. This differs from the query methods,
     * where 0 and unknown types select userId 0.
     */
    public boolean deleteUserNotifications(int withUserId, int queryType) {
        ContentValues args = new ContentValues();
        args.put("isDeleted", 1);
        try {
            // Each branch assigns result, so this starting value is never the one that gets
            // checked.
            long result = 1;
            switch (queryType) {
                case 1: {
                    result = connection.update("T_Notification", args, "userId=?", new String[]{withUserId + ""});
                    break;
                }
                case 2: {
                    result = connection.update("T_Notification", args, "userId=?", new String[]{"0"});
                    break;
                }
                case 3: {
                    result = connection.update("T_Notification", args, "(userId=? or userId=?)", new String[]{"0", withUserId + ""});
                    break;
                }
                case 0:
                default: {
                    result = connection.update("T_Notification", args, "userId=?", new String[]{withUserId + ""});
                    break;
                }
            }
            if (result != -1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs one raw statement in its own transaction and returns true once it has run; with a null
     * connection nothing runs and false is returned. Any exception from execSQL is not caught here
     * and reaches the caller.
     */
    public boolean executeSQL(String sql) {
        boolean result = false;
        if (connection != null) {
            connection.beginTransaction();
            connection.execSQL(sql);
            connection.setTransactionSuccessful();
            connection.endTransaction();

            result = true;
        }
        return result;
    }

    /**
     * Inserts one message; a messageId that already exists breaks the primary key, the exception
     * is caught, the transaction rolls back and false is returned, whereas replaceMessage
     * overwrites that row instead.
     */
    public boolean insertMessage(SCMessage message) {
        boolean result = false;
        SQLiteStatement statement = null;
        try {
            // Opens a transaction only when none is open, so the insert commits or rolls back as a
            // unit.
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            // The thirteen placeholders follow the column order of createMessageTable, and the
            // bind indices below must match it one for one.
            statement = connection.compileStatement("insert into T_Message (messageId,content,contentType,createTime,updateTime,toUserId,toUserName,fromUserId,fromUserName,messageType,status,isDeleted,isRead) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
            statement.bindLong(1, message.messageId);
            // bindString rejects null, so each missing text field is stored as an empty string;
            // queries therefore return "" rather than null for these columns.
            statement.bindString(2, message.content == null ? "" : message.content);
            statement.bindString(3, message.contentType == null ? "" : message.contentType);
            statement.bindString(4, message.createTime == null ? "" : message.createTime);
            statement.bindString(5, message.updateTime == null ? "" : message.updateTime);
            statement.bindLong(6, message.toUserId);
            statement.bindString(7, message.toUserName == null ? "" : message.toUserName);
            statement.bindLong(8, message.fromUserId);
            statement.bindString(9, message.fromUserName == null ? "" : message.fromUserName);
            statement.bindString(10, message.messageType == null ? "" : message.messageType);
            statement.bindString(11, message.status == null ? "" : message.status);
            statement.bindLong(12, message.isDeleted);
            statement.bindLong(13, message.isRead);
            statement.execute();
            // Clears the bound values once the row is written; in the batch methods this keeps one
            // row's values from reaching the next.
            statement.clearBindings();
            // result turns true only after the row is written and the transaction is marked
            // successful, so any exception on the way leaves it false.
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ending the transaction commits it only if setTransactionSuccessful ran; after an
            // exception it rolls back. The statement is closed afterwards whether or not compiling
            // it succeeded.
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
            if (statement != null) {
                statement.close();
            }
        }
        return result;
    }

    /**
     * Reuses one compiled statement for every message in a single transaction, so one duplicate
     * messageId or other failure rolls back the whole batch and returns false. An empty list
     * commits nothing and returns true.
     */
    public boolean insertMessages(List<SCMessage> messages) {
        boolean result = false;
        SQLiteStatement statement = null;
        try {
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            statement = connection.compileStatement("insert into T_Message (messageId,content,contentType,createTime,updateTime,toUserId,toUserName,fromUserId,fromUserName,messageType,status,isDeleted,isRead) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
            for (SCMessage message : messages) {
                statement.bindLong(1, message.messageId);
                statement.bindString(2, message.content == null ? "" : message.content);
                statement.bindString(3, message.contentType == null ? "" : message.contentType);
                statement.bindString(4, message.createTime == null ? "" : message.createTime);
                statement.bindString(5, message.updateTime == null ? "" : message.updateTime);
                statement.bindLong(6, message.toUserId);
                statement.bindString(7, message.toUserName == null ? "" : message.toUserName);
                statement.bindLong(8, message.fromUserId);
                statement.bindString(9, message.fromUserName == null ? "" : message.fromUserName);
                statement.bindString(10, message.messageType == null ? "" : message.messageType);
                statement.bindString(11, message.status == null ? "" : message.status);
                statement.bindLong(12, message.isDeleted);
                statement.bindLong(13, message.isRead);
                statement.execute();
                statement.clearBindings();
            }
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
            if (statement != null) {
                statement.close();
            }
        }
        return result;
    }

    /**
     * Same pattern as insertMessage for T_Notification, with eleven placeholders in table column
     * order and null text fields stored as empty strings.
     */
    public boolean insertNotification(SCNotification notification) {
        boolean result = false;
        SQLiteStatement statement = null;
        try {
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            statement = connection.compileStatement("insert into T_Notification (notificationId,title,subTitle,content,contentType,createTime,userId,notificationType,customData,isDeleted,isRead) values (?,?,?,?,?,?,?,?,?,?,?)");
            statement.bindLong(1, notification.notificationId);
            statement.bindString(2, notification.title == null ? "" : notification.title);
            statement.bindString(3, notification.subTitle == null ? "" : notification.subTitle);
            statement.bindString(4, notification.content == null ? "" : notification.content);
            statement.bindString(5, notification.contentType == null ? "" : notification.contentType);
            statement.bindString(6, notification.createTime == null ? "" : notification.createTime);
            statement.bindLong(7, notification.userId);
            statement.bindString(8, notification.notificationType == null ? "" : notification.notificationType);
            statement.bindString(9, notification.customData == null ? "" : notification.customData);
            statement.bindLong(10, notification.isDeleted);
            statement.bindLong(11, notification.isRead);
            statement.execute();
            statement.clearBindings();
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
            if (statement != null) {
                statement.close();
            }
        }

        return result;
    }

    /**
     * Batch form of insertNotification: all notifications commit together, or any failure rolls
     * back the batch and returns false.
     */
    public boolean insertNotifications(List<SCNotification> notifications) {
        boolean result = false;
        SQLiteStatement statement = null;
        try {
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            statement = connection.compileStatement("insert into T_Notification (notificationId,title,subTitle,content,contentType,createTime,userId,notificationType,customData,isDeleted,isRead) values (?,?,?,?,?,?,?,?,?,?,?)");
            for (SCNotification notification : notifications) {
                statement.bindLong(1, notification.notificationId);
                statement.bindString(2, notification.title == null ? "" : notification.title);
                statement.bindString(3, notification.subTitle == null ? "" : notification.subTitle);
                statement.bindString(4, notification.content == null ? "" : notification.content);
                statement.bindString(5, notification.contentType == null ? "" : notification.contentType);
                statement.bindString(6, notification.createTime == null ? "" : notification.createTime);
                statement.bindLong(7, notification.userId);
                statement.bindString(8, notification.notificationType == null ? "" : notification.notificationType);
                statement.bindString(9, notification.customData == null ? "" : notification.customData);
                statement.bindLong(10, notification.isDeleted);
                statement.bindLong(11, notification.isRead);
                statement.execute();
                statement.clearBindings();
            }
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
            if (statement != null) {
                statement.close();
            }
        }
        return result;
    }

    /**
     * Returns every notification not flagged as deleted for the chosen owners, newest createTime
     * first, as new objects in an always non-null list.
     */
    public List<SCNotification> queryAllNotifications(int userId, int queryType) {
        String sql = "select * from T_Notification";
        List<SCNotification> notifications = new ArrayList<SCNotification>();
        // 1 selects userId only, 2 selects userId 0 only, 3 selects both, and 0 or any unknown
        // value falls back to userId 0 only.
        switch (queryType) {
            case 1: {
                sql += " where userId=" + userId + " and isDeleted=0";
                break;
            }
            case 2: {
                sql += " where userId=0 and isDeleted=0";
                break;
            }
            case 3: {
                sql += " where (userId=" + userId + " or userId=0)" +
                        " and isDeleted=0";
                break;
            }
            case 0:
            default: {
                sql += " where userId=0 and isDeleted=0";
                break;
            }
        }
        // createTime is a text column, so the order is plain string comparison of the stored
        // values.
        sql += " order by createTime desc";

        // userId is an int pasted into the SQL text, so the query has no bound arguments.
        Cursor cursor = connection.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            SCNotification notification = new SCNotification();
            // Positions 0 to 10 follow the column order of createNotificationTable because the
            // query selects *.
            notification.notificationId = cursor.getInt(0);
            notification.title = cursor.getString(1);
            notification.subTitle = cursor.getString(2);
            notification.content = cursor.getString(3);
            notification.contentType = cursor.getString(4);
            notification.createTime = cursor.getString(5);
            notification.userId = cursor.getInt(6);
            notification.notificationType = cursor.getString(7);
            notification.customData = cursor.getString(8);
            notification.isDeleted = cursor.getInt(9);
            notification.isRead = cursor.getInt(10);

            notifications.add(notification);
        }
        cursor.close();

        return notifications;
    }

    /**
     * Always returns an object; when no row has this id, the loop never runs and the fields keep
     * whatever values a new SCMessage has. isDeleted is not checked, so a soft-deleted message
     * still loads.
     */
    public SCMessage queryMessage(int messageId) {
        String sql = "select * from T_Message";
        SCMessage message = new SCMessage();
        sql += " where messageId=" + messageId;

        Cursor cursor = connection.rawQuery(sql, null);

        // messageId is the primary key, so at most one row comes back and the loop fills the
        // object at most once.
        while (cursor.moveToNext()) {
            message.messageId = cursor.getInt(0);
            message.content = cursor.getString(1);
            message.contentType = cursor.getString(2);
            message.createTime = cursor.getString(3);
            message.updateTime = cursor.getString(4);
            message.toUserId = cursor.getInt(5);
            message.toUserName = cursor.getString(6);
            message.fromUserId = cursor.getInt(7);
            message.fromUserName = cursor.getString(8);
            message.messageType = cursor.getString(9);
            message.status = cursor.getString(10);
            message.isDeleted = cursor.getInt(11);
            message.isRead = cursor.getInt(12);
        }
        cursor.close();

        return message;
    }

    /**
     * Returns both directions of the conversation between the two users, including rows flagged as
     * deleted, with no sort order, so rows arrive in whatever order SQLite produces.
     */
    public List<SCMessage> queryMessages(int userId, int withUserId) {
        String sql = "select * from T_Message";
        sql += " where (fromUserId=" + userId + " and toUserId=" + withUserId + ") or (" +
                "fromUserId=" + withUserId + " and toUserId=" + userId + ")";

        Cursor cursor = connection.rawQuery(sql, null);
        List<SCMessage> messages = new ArrayList<SCMessage>();
        while (cursor.moveToNext()) {
            SCMessage message = new SCMessage();
            message.messageId = cursor.getInt(0);
            message.content = cursor.getString(1);
            message.contentType = cursor.getString(2);
            message.createTime = cursor.getString(3);
            message.updateTime = cursor.getString(4);
            message.toUserId = cursor.getInt(5);
            message.toUserName = cursor.getString(6);
            message.fromUserId = cursor.getInt(7);
            message.fromUserName = cursor.getString(8);
            message.messageType = cursor.getString(9);
            message.status = cursor.getString(10);
            message.isDeleted = cursor.getInt(11);
            message.isRead = cursor.getInt(12);
            messages.add(message);
        }
        cursor.close();

        return messages;
    }

    /**
     * Same single-row lookup as queryMessage for T_Notification: the returned object is never
     * null, and the soft-delete flag is not checked.
     */
    public SCNotification queryNotification(int notificationId) {
        String sql = "select * from T_Notification";
        SCNotification notification = new SCNotification();
        sql += " where notificationId=" + notificationId;

        Cursor cursor = connection.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            notification.notificationId = cursor.getInt(0);
            notification.title = cursor.getString(1);
            notification.subTitle = cursor.getString(2);
            notification.content = cursor.getString(3);
            notification.contentType = cursor.getString(4);
            notification.createTime = cursor.getString(5);
            notification.userId = cursor.getInt(6);
            notification.notificationType = cursor.getString(7);
            notification.customData = cursor.getString(8);
            notification.isDeleted = cursor.getInt(9);
            notification.isRead = cursor.getInt(10);

        }
        cursor.close();

        return notification;
    }

    /**
     * Counts undeleted notifications with SQL count(*) and reads the single result row; the count
     * stays 0 if no row is read.
     */
    public int queryNotificationNumbers(int userId, int queryType) {
        int result = 0;
        String sql = "select " + "count(*)" + " from T_Notification";

        switch (queryType) {
            case 1: {
                sql += " where isDeleted=0 and userId=" + userId;
                break;
            }
            case 2: {
                sql += " where isDeleted=0 and userId=0";
                break;
            }
            case 3: {
                sql += " where isDeleted=0 and (" +
                        "userId=0" +
                        " or " +
                        "userId=" + userId +
                        ")";
                break;
            }
            // Unlike the list queries, type 0 and unknown types count both userId 0 and the given
            // userId, the same as type 3.
            case 0:
            default: {
                sql += " where isDeleted=0 and (" +
                        "userId=0" +
                        " or " +
                        "userId=" + userId +
                        ")";
                break;
            }
        }

        Cursor cursor = connection.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        cursor.close();

        return result;
    }

    /**
     * Page-based form of the notification query: owner rules match queryAllNotifications, newest
     * createTime first, then one page is cut out with LIMIT.
     */
    public List<SCNotification> queryNotifications(int pageNumber, int perPage, int userId, int queryType) {
        String sql = "select * from T_Notification";
        List<SCNotification> notifications = new ArrayList<SCNotification>();

        switch (queryType) {
            case 1: {
                sql += " where userId=" + userId + " and isDeleted=0";
                break;
            }
            case 2: {
                sql += " where userId=0 and isDeleted=0";
                break;
            }
            case 3: {
                sql += " where (userId=" + userId +
                        " or " +
                        "userId=0)" +
                        " and " +
                        "isDeleted=0";
                break;
            }
            case 0:
            default: {
                sql += " where userId=0 and isDeleted=0";
                break;
            }
        }
        sql += " order by createTime desc";
        // The offset is (pageNumber - 1) * perPage, so page 1 starts at 0; page 3 with 20 per page
        // gives "limit 40,20", which holds rows 41 to 60 of the sorted result.
        sql += " limit " + (pageNumber - 1) * perPage + "," + perPage;

        Cursor cursor = connection.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            SCNotification notification = new SCNotification();
            notification.notificationId = cursor.getInt(0);
            notification.title = cursor.getString(1);
            notification.subTitle = cursor.getString(2);
            notification.content = cursor.getString(3);
            notification.contentType = cursor.getString(4);
            notification.createTime = cursor.getString(5);
            notification.userId = cursor.getInt(6);
            notification.notificationType = cursor.getString(7);
            notification.customData = cursor.getString(8);
            notification.isDeleted = cursor.getInt(9);
            notification.isRead = cursor.getInt(10);

            notifications.add(notification);
        }
        cursor.close();

        return notifications;
    }

    /**
     * Counts rows by stepping the cursor through every row, so the cost grows with table size; the
     * count includes rows flagged as deleted.
     */
    public int queryRowsInTable(final String tableName) {
        String sql = "select * from " + tableName;
        Cursor cursor = connection.rawQuery(sql, null);

        int nRow = 0;
        while (cursor.moveToNext()) {
            nRow++;
        }
        cursor.close();
        return nRow;
    }

    /**
     * Returns 0 when there is no connection; otherwise reads the single count(*) row for all table
     * entries in sqlite_master.
     */
    public int queryTableNumbers() {
        int numbers = 0;
        if (connection != null) {
            String sqlMaster = "select count(*) from sqlite_master where type='table'";
            Cursor cursor = connection.rawQuery(sqlMaster, null);
            while (cursor.moveToNext()) {
                numbers = cursor.getInt(0);
            }
            cursor.close();
        }
        return numbers;
    }

    /**
     * Marks one message read by primary key; as with the deletes, a missing id still returns true.
     */
    public boolean readMessage(int messageId) {
        ContentValues args = new ContentValues();
        args.put("isRead", 1);
        try {
            long result = connection.update("T_Message", args, "messageId=?", new String[]{messageId + ""});
            if (result != -1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Marks the listed messages read inside one transaction; any exception rolls back every update
     * and returns false, and an empty list returns true.
     */
    public boolean readMessages(List<String> ids) {
        ContentValues args = new ContentValues();
        boolean result = true;
        args.put("isRead", 1);
        try {
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                connection.update("T_Message", args, "messageId=?", new String[]{id});
            }
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
        }

        return result;
    }

    /**
     * Sets isRead to 1 on one notification; success means only that no SQLException was thrown.
     */
    public boolean readNotification(int notificationId) {
        ContentValues args = new ContentValues();
        args.put("isRead", 1);
        try {
            long result = connection.update("T_Notification", args, "notificationId=?", new String[]{notificationId + ""});
            if (result != -1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Transactional batch of readNotification; all ids are marked together or, on failure, none
     * are.
     */
    public boolean readNotifications(List<String> ids) {
        ContentValues args = new ContentValues();
        boolean result = true;
        args.put("isRead", 1);
        try {
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                connection.update("T_Notification", args, "notificationId=?", new String[]{id});
            }
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
        }

        return result;
    }

    /**
     * "replace into" removes any row with the same messageId and inserts this one, so every
     * column, including isDeleted and isRead, takes the values from the object rather than keeping
     * the stored ones.
     */
    public boolean replaceMessage(SCMessage message) {
        boolean result = false;
        SQLiteStatement statement = null;
        try {
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            statement = connection.compileStatement("replace into T_Message (messageId,content,contentType,createTime,updateTime,toUserId,toUserName,fromUserId,fromUserName,messageType,status,isDeleted,isRead) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
            statement.bindLong(1, message.messageId);
            statement.bindString(2, message.content == null ? "" : message.content);
            statement.bindString(3, message.contentType == null ? "" : message.contentType);
            statement.bindString(4, message.createTime == null ? "" : message.createTime);
            statement.bindString(5, message.updateTime == null ? "" : message.updateTime);
            statement.bindLong(6, message.toUserId);
            statement.bindString(7, message.toUserName == null ? "" : message.toUserName);
            statement.bindLong(8, message.fromUserId);
            statement.bindString(9, message.fromUserName == null ? "" : message.fromUserName);
            statement.bindString(10, message.messageType == null ? "" : message.messageType);
            statement.bindString(11, message.status == null ? "" : message.status);
            statement.bindLong(12, message.isDeleted);
            statement.bindLong(13, message.isRead);
            statement.execute();
            statement.clearBindings();
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
            if (statement != null) {
                statement.close();
            }
        }
        return result;
    }

    /**
     * Batch replace in one transaction: existing ids are overwritten, new ids are added, and any
     * failure rolls back the whole list and returns false.
     */
    public boolean replaceMessages(List<SCMessage> messages) {
        boolean result = false;
        SQLiteStatement statement = null;
        try {
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            statement = connection.compileStatement("replace into T_Message (messageId,content,contentType,createTime,updateTime,toUserId,toUserName,fromUserId,fromUserName,messageType,status,isDeleted,isRead) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
            for (SCMessage message : messages) {
                statement.bindLong(1, message.messageId);
                statement.bindString(2, message.content == null ? "" : message.content);
                statement.bindString(3, message.contentType == null ? "" : message.contentType);
                statement.bindString(4, message.createTime == null ? "" : message.createTime);
                statement.bindString(5, message.updateTime == null ? "" : message.updateTime);
                statement.bindLong(6, message.toUserId);
                statement.bindString(7, message.toUserName == null ? "" : message.toUserName);
                statement.bindLong(8, message.fromUserId);
                statement.bindString(9, message.fromUserName == null ? "" : message.fromUserName);
                statement.bindString(10, message.messageType == null ? "" : message.messageType);
                statement.bindString(11, message.status == null ? "" : message.status);
                statement.bindLong(12, message.isDeleted);
                statement.bindLong(13, message.isRead);
                statement.execute();
                statement.clearBindings();
            }
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
            if (statement != null) {
                statement.close();
            }
        }
        return result;
    }

    /**
     * Single-row replace for T_Notification, where the stored isDeleted and isRead flags are also
     * replaced by the object's values.
     */
    public boolean replaceNotification(SCNotification notification) {
        boolean result = false;
        SQLiteStatement statement = null;
        try {
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            statement = connection.compileStatement("replace into T_Notification (notificationId,title,subTitle,content,contentType,createTime,userId,notificationType,customData,isDeleted,isRead) values (?,?,?,?,?,?,?,?,?,?,?)");
            statement.bindLong(1, notification.notificationId);
            statement.bindString(2, notification.title == null ? "" : notification.title);
            statement.bindString(3, notification.subTitle == null ? "" : notification.subTitle);
            statement.bindString(4, notification.content == null ? "" : notification.content);
            statement.bindString(5, notification.contentType == null ? "" : notification.contentType);
            statement.bindString(6, notification.createTime == null ? "" : notification.createTime);
            statement.bindLong(7, notification.userId);
            statement.bindString(8, notification.notificationType == null ? "" : notification.notificationType);
            statement.bindString(9, notification.customData == null ? "" : notification.customData);
            statement.bindLong(10, notification.isDeleted);
            statement.bindLong(11, notification.isRead);
            statement.execute();
            statement.clearBindings();
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
            if (statement != null) {
                statement.close();
            }
        }

        return result;
    }

    /**
     * Batch replace of notifications, committed together or rolled back together; an empty list
     * commits nothing and returns true.
     */
    public boolean replaceNotifications(List<SCNotification> notifications) {
        boolean result = false;
        SQLiteStatement statement = null;
        try {
            if (!connection.inTransaction()) {
                connection.beginTransaction();
            }
            statement = connection.compileStatement("replace into T_Notification (notificationId,title,subTitle,content,contentType,createTime,userId,notificationType,customData,isDeleted,isRead) values (?,?,?,?,?,?,?,?,?,?,?)");
            // Every placeholder is bound again for each notification before execute, so no value
            // carries over from the previous row.
            for (SCNotification notification : notifications) {
                statement.bindLong(1, notification.notificationId);
                statement.bindLong(1, notification.notificationId);
                statement.bindString(2, notification.title == null ? "" : notification.title);
                statement.bindString(3, notification.subTitle == null ? "" : notification.subTitle);
                statement.bindString(4, notification.content == null ? "" : notification.content);
                statement.bindString(5, notification.contentType == null ? "" : notification.contentType);
                statement.bindString(6, notification.createTime == null ? "" : notification.createTime);
                statement.bindLong(7, notification.userId);
                statement.bindString(8, notification.notificationType == null ? "" : notification.notificationType);
                statement.bindString(9, notification.customData == null ? "" : notification.customData);
                statement.bindLong(10, notification.isDeleted);
                statement.bindLong(11, notification.isRead);
                statement.execute();
                statement.clearBindings();
            }
            if (connection.inTransaction()) {
                connection.setTransactionSuccessful();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection.inTransaction()) {
                connection.endTransaction();
            }
            if (statement != null) {
                statement.close();
            }
        }
        return result;
    }
}
