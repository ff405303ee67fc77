/*
 * Gives the app access to an SQLite database that ships as a raw resource, with reads and writes
 * for traffic-violation cities, their data version, per-user messages and insurers. initDB must
 * run first, because the file copy methods and every constructor read the static context, file
 * name, version and resource id it stores. copyDatabaseFile puts the shipped file in place only
 * when none exists. Each instance takes a read or write connection from one shared DataBaseHelper
 * and counts itself in users. closeDataBase closes the helper only when the last open instance
 * closes.
 */
package com.dravotix.android.mongo.dataaccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.dravotix.android.mongo.service.models.InsCorp;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.UserMessage;
import com.dravotix.android.spruce.dataaccess.DataBaseHelper;
import com.dravotix.android.spruce.util.FileUtil;
import com.dravotix.android.spruce.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An instance is usable once the constructor returns, and its connection stays valid until the
 * last instance calls closeDataBase.
 */
public class MongoDataAccess
{
    /**
     * Log tags: LOG for progress and table-creation messages, ERROR for a failed folder creation.
     */
    private static final String    LOG    = "dbLog";
    private static final String    ERROR  = "dbError";
    /**
     * Reassigned from DataBaseHelper.shareInstance on every open, always with the same static
     * context, name and version, so every instance works through the same helper settings.
     */
    private DataBaseHelper helper = null;

    /**
     * The connection chosen in open. Every query and update method below uses it directly; only
     * executeSQL checks it for null first.
     */
    protected  SQLiteDatabase                   connection          = null;

    /**
     * Static and null until initDB runs; open, copyDatabaseFile and replaceDatabaseFile all read
     * it.
     */
    private static Context                  appContext          = null;

    /**
     * Set together with name and version by initDB. The resource is the database image that is
     * written to the file called name in the database folder.
     */
    private static int rawResourceId;
    private static String name = null;
    private static int version =0 ;

    /** Open instances: the helper's one connection is shared, so it closes when the last one closes. */
    private static int users = 0;
    /**
     * Per-instance guard, so a second closeDataBase on the same instance cannot decrement users
     * again.
     */
    private boolean closed;

    /**
     * isRead selects a read or a write connection. The count increment and open run under the
     * class lock that closeDataBase also takes, so a close of the shared helper cannot interleave
     * with an open.
     */
    public MongoDataAccess(boolean isRead)
    {
        synchronized (MongoDataAccess.class)
        {
            users++;
            open(isRead);
        }
    }

    /**
     * Called only from the constructor, while the class lock is held.
     */
    private void open(boolean isRead)
    {
        helper = DataBaseHelper.shareInstance(appContext, name, version);
        if (isRead)
        {
            this.connection = helper.getReadConnection();

            // When the helper reports databaseUpdated, the file on disk is overwritten from the
            // raw resource with the connection closed, and the connection is opened again on it.
            if (helper.databaseUpdated)
            {
                replaceDatabaseFile();
                this.connection = helper.getReadConnection();
            }
            LogUtil.d(LOG, "helper:" + helper.hashCode() + " readConnection:" + connection.hashCode());
        }
        else
        {
            // The write path mirrors the read path, including the replace-and-reopen step when the
            // helper flags an update.
            this.connection = helper.getWriteConnection();
            if (helper.databaseUpdated)
            {
                replaceDatabaseFile();
                this.connection = helper.getWriteConnection();
            }
            LogUtil.d(LOG, "helper:" + helper.hashCode() + " writeConnection:" + connection.hashCode());
        }
    }

    /**
     * 初始化数据库
     */
    public static void initDB(Context context,String dbName,int dbVersion, int rawId)
    {
        // Only stores the values and opens nothing. Instances built and copies made after another
        // call use the new name, version and resource.
        appContext = context;
        name =dbName;
        version = dbVersion;
        rawResourceId = rawId;
    }

    /**
     * 关闭数据库
     */
    public void closeDataBase()
    {
        // Example: with two instances open, users is 2. Closing the first leaves 1 and keeps the
        // helper open, and closing the second reaches 0 and closes it. A repeated close on either
        // instance skips the decrement because closed is already true.
        synchronized (MongoDataAccess.class)
        {
            if (!closed && --users == 0)
            {
                helper.close();
            }
            closed = true;
        }
    }

    /**
     * 拷贝数据库文件
     */
    public static void copyDatabaseFile()
    {

        // Copies only when the database file is absent, so an existing file on disk is never
        // overwritten here; replaceDatabaseFile is the path that overwrites.
        LogUtil.d(LOG, "start copy db file");
        String dbPath = FileUtil.getDataBasePath(appContext);
        File folder = new File(dbPath);
        if (!folder.exists())
        {
            try
            {
                // Creates only the last folder level, not missing parents. A caught exception is
                // only logged, and the copy still goes on.
                folder.mkdir();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                LogUtil.e(ERROR, "mkdir failed at " + folder);
            }
        }
        File dbf = new File(folder, name);

        try
        {
            if (dbf.exists())
            {
                return;
            }
            else
            {
                // An empty file is created first and then filled with the resource bytes.
                dbf.createNewFile();
            }

            InputStream i = appContext.getResources().openRawResource(rawResourceId);
            // The whole resource is read into one buffer sized by available() and written back in
            // a single call.
            int size = i.available();
            byte[] buffer = new byte[size];
            i.read(buffer);
            i.close();

            FileOutputStream fos = new FileOutputStream(dbf);
            fos.write(buffer);
            fos.close();
            LogUtil.d(LOG, "copy db file success");
        }
        catch (Exception e)
        {
            // A failure is only printed. The method still logs its end and returns normally, so
            // the caller gets no signal that the copy failed.
            e.printStackTrace();
        }
        LogUtil.d(LOG, "end copy db file");
    }

    /**
     * 替换数据库
     */
    public void replaceDatabaseFile()
    {
        // Reached from open when the helper flags an update. When it returns, open asks the helper
        // for a connection again, on the new file.
        LogUtil.d(LOG, "start replace db file");
        // The shipped copy is laid over once, and never under an open connection.
        helper.databaseUpdated = false;
        helper.close();
        String dbPath = FileUtil.getDataBasePath(appContext);
        File folder = new File(dbPath);

        if (!folder.exists())
        {
            try
            {
                folder.mkdir();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                LogUtil.e(ERROR, "mkdir failed at " + folder);
            }
        }
        File dbf = new File(folder, name);

        try
        {
            // only an existing, successfully deleted file is replaced
            if (dbf.exists() && dbf.delete())
            {
                // The file is recreated empty and filled from the raw resource, the same way
                // copyDatabaseFile does it.
                dbf.createNewFile();

                InputStream i = appContext.getResources().openRawResource(rawResourceId);
                int size = i.available();
                byte[] buffer = new byte[size];
                i.read(buffer);
                i.close();

                FileOutputStream fos = new FileOutputStream(dbf);
                fos.write(buffer);
                fos.close();
                LogUtil.d(LOG, "replace db file success");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        LogUtil.d(LOG, "end replace db file");
    }

    /**
     * 创建数据库表
     */
    public void createAllTables()
    {
        // Both statements use "create table if not exists", so calling this again on a database
        // that already has the tables changes nothing.
        createCityTable();
        createMessageTable();
    }

    /**
     * 创建T_City表
     */
    private void createCityTable()
    {
        StringBuilder cityTable = new StringBuilder();
        // Four text columns with no key, so duplicate rows are accepted.
        cityTable.append("create table if not exists T_City");
        cityTable.append(" (");
        cityTable.append("provinceId text,");
        cityTable.append("cityId text,");
        cityTable.append("countyId text,");
        cityTable.append("name text");
        cityTable.append(")");

        // executeSQL returns false only when there is no connection, and this method just logs
        // that case.
        boolean isCreated = executeSQL(cityTable.toString());
        if (isCreated == false)
        {
            Log.e(LOG, "create T_City failure");
        }
    }

    /**
     * 创建T_Message表
     */
    private void createMessageTable()
    {
        StringBuilder cityTable = new StringBuilder();
        // The readers below map columns 0 to 6 by position as msgCode through msgUrl, so this
        // column order must match them. userId is stored last and never read back.
        cityTable.append("create table if not exists T_Message");
        cityTable.append(" (");
        cityTable.append("msgCode text, ");
        cityTable.append("msgTitle text, ");
        cityTable.append("msgContent text, ");
        cityTable.append("msgCreateTime text, ");
        cityTable.append("msgImgUrl text, ");
        cityTable.append("isRead text, ");
        cityTable.append("msgUrl text, ");
        cityTable.append("userId integer");
        cityTable.append(")");

        boolean isCreated = executeSQL(cityTable.toString());
        if (isCreated == false)
        {
            Log.e(LOG, "create T_Message failure");
        }
    }

    /**
     * 执行SQL语句，多用于表的变更
     * <p>create \ drop \ alter \ update</p>
     */
    public boolean executeSQL(String sql)
    {
        // Runs one statement in its own transaction. The result is false only for a null
        // connection; an SQL error from execSQL surfaces as an exception, not as false.
        boolean result = false;
        if (connection != null)
        {
            connection.beginTransaction();
            connection.execSQL(sql);
            connection.setTransactionSuccessful();
            connection.endTransaction();
            result = true;
        }
        return result;
    }

    /**
     * 读取所有违章城市
     * @return 违章城市列表
     */
    public List<PeccancyCity> getPeccancyCitys()
    {
        // Maps columns 0 to 9 by position, so it depends on the T_PeccancyCity column order
        // matching the insert order in addPeccancyCity. An empty table gives an empty list.
        List<PeccancyCity> peccancyCitys = new ArrayList<PeccancyCity>();
        Cursor cursor = connection.rawQuery("select * from T_PeccancyCity", null);
        while(cursor.moveToNext())
        {
            PeccancyCity peccancyCity = new PeccancyCity();
            peccancyCity.provinceCode = cursor.getString(0);
            peccancyCity.provinceName = cursor.getString(1);
            peccancyCity.provinceAbbr = cursor.getString(2);
            peccancyCity.cityCode = cursor.getString(3);
            peccancyCity.cityName = cursor.getString(4);
            peccancyCity.isEngine = cursor.getString(5);
            peccancyCity.engineNo = cursor.getString(6);
            peccancyCity.isFrame = cursor.getString(7);
            peccancyCity.frameNo = cursor.getString(8);
            peccancyCity.isHot = cursor.getString(9);
            peccancyCitys.add(peccancyCity);
        }
        cursor.close();
        return peccancyCitys;
    }

    /**
     * 根据城市代码获取城市信息
     * @param cityCode 城市代码
     * @return 返回城市信息
     */
    public PeccancyCity getPeccancyCity(String cityCode)
    {
        // Returns a new object even when no row matches, with its fields left at their initial
        // values, so a miss is not signalled by null. If several rows share the code, each one
        // overwrites the same object and the last row wins.
        PeccancyCity peccancyCity = new PeccancyCity();
        // String.valueOf turns a null code into the text "null", so a null argument queries for
        // that text instead of failing.
        Cursor cursor = connection.rawQuery("select * from T_PeccancyCity where cityCode=?", new String[] { String.valueOf(cityCode) });
        while(cursor.moveToNext())
        {
            peccancyCity.provinceCode = cursor.getString(0);
            peccancyCity.provinceName = cursor.getString(1);
            peccancyCity.provinceAbbr = cursor.getString(2);
            peccancyCity.cityCode = cursor.getString(3);
            peccancyCity.cityName = cursor.getString(4);
            peccancyCity.isEngine = cursor.getString(5);
            peccancyCity.engineNo = cursor.getString(6);
            peccancyCity.isFrame = cursor.getString(7);
            peccancyCity.frameNo = cursor.getString(8);
            peccancyCity.isHot = cursor.getString(9);
        }
        cursor.close();
        return peccancyCity;
    }

    /**
     * 读取所有省份简称
     * @return 省份简称列表
     */
    public List<String> getProvinceAbbrs()
    {
        List<String> provinceAbbrs = new ArrayList<String>();
        // "group by" yields one row for each distinct abbreviation.
        Cursor cursor = connection.rawQuery("select provinceAbbr from T_PeccancyCity group by provinceAbbr", null);
        while(cursor.moveToNext())
        {
            String provinceAbbr = cursor.getString(0);
            provinceAbbrs.add(provinceAbbr);
        }
        cursor.close();
        return provinceAbbrs;
    }

    /**
     * 添加城市违章信息
     * @param peccancyCity 城市违章信息
     */
    public void addPeccancyCity(PeccancyCity peccancyCity)
    {
        // The insert is committed only if every bind and the execute succeed. On an exception,
        // endTransaction rolls back and nothing is stored. bindString rejects null, so a null
        // field aborts the insert.
        String sql = "insert into T_PeccancyCity (provinceCode, provinceName, provinceAbbr, cityCode, cityName, ";
        sql += "isEngine, engineNo, isFrame, frameNo, isHot) values (?,?,?,?,?,?,?,?,?,?)";

        connection.beginTransaction();
        try
        {
            SQLiteStatement stmt = connection.compileStatement(sql);
            stmt.bindString(1, peccancyCity.provinceCode);
            stmt.bindString(2, peccancyCity.provinceName);
            stmt.bindString(3, peccancyCity.provinceAbbr);
            stmt.bindString(4, peccancyCity.cityCode);
            stmt.bindString(5, peccancyCity.cityName);
            stmt.bindString(6, peccancyCity.isEngine);
            stmt.bindString(7, peccancyCity.engineNo);
            stmt.bindString(8, peccancyCity.isFrame);
            stmt.bindString(9, peccancyCity.frameNo);
            stmt.bindString(10, peccancyCity.isHot);
            stmt.execute();
            stmt.clearBindings();
            connection.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            connection.endTransaction();
        }
    }

    /**
     * 修改城市违章信息
     * @param peccancyCity 城市违章信息
     */
    public void modifyPeccancyCity(PeccancyCity peccancyCity)
    {
        // cityCode is the match key and is not put among the values, so it cannot be changed here.
        // Every other column is overwritten, with NULL where the field is null. A code that
        // matches no row updates nothing.
        ContentValues contentValues = new ContentValues();
        contentValues.put("provinceCode", peccancyCity.provinceCode);
        contentValues.put("provinceName", peccancyCity.provinceName);
        contentValues.put("provinceAbbr", peccancyCity.provinceAbbr);
        contentValues.put("cityName", peccancyCity.cityName);
        contentValues.put("isEngine", peccancyCity.isEngine);
        contentValues.put("engineNo", peccancyCity.engineNo);
        contentValues.put("isFrame", peccancyCity.isFrame);
        contentValues.put("frameNo", peccancyCity.frameNo);
        contentValues.put("isHot", peccancyCity.isHot);
        connection.update("T_PeccancyCity", contentValues, "cityCode = ?", new String[] { peccancyCity.cityCode });
    }

    /**
     * 删除指定的城市违章信息
     * @param peccancyCity 城市违章信息
     */
    public void deletePeccancyCity(PeccancyCity peccancyCity)
    {
        // Removes every row with that code, not only the first.
        connection.delete("T_PeccancyCity", "cityCode = ?", new String[] { peccancyCity.cityCode });
    }

    /**
     * 获取城市违章版本号
     * @return 城市违章版本号
     */
    public String getPeccancyCityVersion()
    {
        // Starts empty, so an empty table gives "". With several rows, the last row's first column
        // wins.
        String version = "";
        Cursor cursor = connection.rawQuery("select * from T_PeccancyCityVersion", null);
        while(cursor.moveToNext())
        {
            version = cursor.getString(0);
        }
        cursor.close();
        return version;
    }

    /**
     * 修改城市违章版本号
     * @param version 版本号
     */
    public void modifyPeccancyCityVersion(String version)
    {
        // Float.parseFloat throws NumberFormatException for non-numeric text, before any
        // transaction starts. The update applies to every row and keeps the larger value. Example:
        // stored 1.2 and given "1.5" means 1.2 < 1.5, so the row becomes 1.5. Given "1.0", the row
        // keeps 1.2.
        float fVersion = Float.parseFloat(version);
        String sql = "update T_PeccancyCityVersion set version=(case when cast(version as decmial)<";
        sql += fVersion + " then " + version + " else version end)";
        connection.beginTransaction();
        try
        {
            SQLiteStatement stmt = connection.compileStatement(sql);
            stmt.execute();
            stmt.clearBindings();
            connection.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            connection.endTransaction();
        }
    }

    /**
     * 添加消息
     * @param message 消息
     * @param userId 用户ID
     */
    public void addMessage(UserMessage message, int userId)
    {
        // bindObjectToProgram binds by the value's runtime type and binds null as NULL. Unlike
        // addPeccancyCity, a missing field is stored as NULL rather than aborting the insert.
        String sql = "insert into T_Message (msgCode, msgTitle, msgContent, msgCreateTime, msgImgUrl, ";
        sql += "isRead, msgUrl, userId) values (?,?,?,?,?,?,?,?)";

        connection.beginTransaction();
        try
        {
            SQLiteStatement stmt = connection.compileStatement(sql);
            DatabaseUtils.bindObjectToProgram(stmt, 1, message.msgCode);
            DatabaseUtils.bindObjectToProgram(stmt, 2, message.msgTitle);
            DatabaseUtils.bindObjectToProgram(stmt, 3, message.msgContent);
            DatabaseUtils.bindObjectToProgram(stmt, 4, message.msgCreateTime);
            DatabaseUtils.bindObjectToProgram(stmt, 5, message.msgImgUrl);
            DatabaseUtils.bindObjectToProgram(stmt, 6, message.isRead);
            DatabaseUtils.bindObjectToProgram(stmt, 7, message.msgUrl);
            stmt.bindLong(8, userId);
            stmt.execute();
            stmt.clearBindings();
            connection.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            connection.endTransaction();
        }
    }

    /**
     * 添加消息
     * @param userMessageMsgs 消息列表
     * @param userId 用户ID
     */
    public void addMessages(List<UserMessage> userMessageMsgs, int userId)
    {
        // One compiled statement is reused for each message, and its bindings are cleared after
        // each execute. All inserts share one transaction, so if any of them throws, none of the
        // list is kept. Existing msgCodes are not checked, so repeated calls store duplicate rows.
        String sql = "insert into T_Message (msgCode, msgTitle, msgContent, msgCreateTime, msgImgUrl, ";
        sql += "isRead, msgUrl, userId) values (?,?,?,?,?,?,?,?)";

        connection.beginTransaction();
        try
        {
            SQLiteStatement stmt = connection.compileStatement(sql);
            for(int i=0; i<userMessageMsgs.size(); i++)
            {
                UserMessage message = userMessageMsgs.get(i);
                DatabaseUtils.bindObjectToProgram(stmt, 1, message.msgCode);
                DatabaseUtils.bindObjectToProgram(stmt, 2, message.msgTitle);
                DatabaseUtils.bindObjectToProgram(stmt, 3, message.msgContent);
                DatabaseUtils.bindObjectToProgram(stmt, 4, message.msgCreateTime);
                DatabaseUtils.bindObjectToProgram(stmt, 5, message.msgImgUrl);
                DatabaseUtils.bindObjectToProgram(stmt, 6, message.isRead);
                DatabaseUtils.bindObjectToProgram(stmt, 7, message.msgUrl);
                stmt.bindLong(8, userId);
                stmt.execute();
                stmt.clearBindings();
            }

            connection.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            connection.endTransaction();
        }
    }

    /**
     * 获取用用户的所有消息-已分组（一个消息只获取一条）
     * @param userId 用户ID
     * @return 消息列表
     */
    public List<UserMessage> getMessages(int userId)
    {
        List<UserMessage> messages = new ArrayList<UserMessage>();
        // "group by msgCode" collapses rows with the same code into one. SQLite takes the other
        // columns from one row of each group without choosing which. Groups are then sorted newest
        // first by msgCreateTime, compared as text.
        Cursor cursor = connection.rawQuery("select * from T_Message where userId = "+ userId + " group by msgCode order by msgCreateTime desc", null);
        while(cursor.moveToNext())
        {
            UserMessage message = new UserMessage();
            message.msgCode = cursor.getString(0);
            message.msgTitle = cursor.getString(1);
            message.msgContent = cursor.getString(2);
            message.msgCreateTime = cursor.getString(3);
            message.msgImgUrl = cursor.getString(4);
            message.isRead = cursor.getString(5);
            message.msgUrl = cursor.getString(6);
            messages.add(message);
        }
        cursor.close();
        return messages;
    }

    /**
     * 分页获取用户消息
     * @param userId 用户ID
     * @param pageIndex 分页索引位置
     * @param pageSize 分页每页显示的列表个数
     * @return 消息列表
     */
    public List<UserMessage> getMessages(int userId, int pageIndex, int pageSize)
    {
        List<UserMessage> messages = new ArrayList<UserMessage>();
        // pageIndex counts from 1, and the offset is (pageIndex - 1) * pageSize. Example: page 3
        // with size 10 gives "limit 20,10", which is rows 21 to 30 of the newest-first list.
        // Unlike the other overload, rows sharing a msgCode are not grouped.
        Cursor cursor = connection.rawQuery("select * from T_Message where userId = "+ userId +
                " order by msgCreateTime desc limit " + ((pageIndex - 1) * pageSize) + "," + pageSize, null);
        while(cursor.moveToNext())
        {
            UserMessage message = new UserMessage();
            message.msgCode = cursor.getString(0);
            message.msgTitle = cursor.getString(1);
            message.msgContent = cursor.getString(2);
            message.msgCreateTime = cursor.getString(3);
            message.msgImgUrl = cursor.getString(4);
            message.isRead = cursor.getString(5);
            message.msgUrl = cursor.getString(6);
            messages.add(message);
        }
        cursor.close();
        return messages;
    }

    /**
     * 将消息设为已读
     * @param msgCode 消息代码
     */
    public void readMessage(String msgCode)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isRead", "1");
        // The filter has no userId, so every row with that code is marked read for every user.
        // Rows already at '1' are skipped by the where clause.
        connection.update("T_Message", contentValues, "isRead <> '1' and msgCode = ?", new String[] { msgCode });
    }

    /**
     * 获取未读消息总条数
     * @param userId 用户ID
     * @return 未读消息总条数
     */
    public Number unreadMessags(int userId)
    {
        int unreadCount = 0;
        // Counts only rows whose isRead is exactly '0'. count(*) returns one row, so the loop
        // assigns once. The int is boxed to an Integer for the Number result.
        Cursor cursor = connection.rawQuery("select count(*) from T_Message where isRead='0' and userId=" + userId, null);
        while(cursor.moveToNext())
        {
            unreadCount = cursor.getInt(0);
        }
        cursor.close();
        return unreadCount;
    }

    /**
     * 获取最后一条消息
     * @param userId 用户ID
     * @return 最后一条消息
     */
    public UserMessage getLastMessage(int userId)
    {
        UserMessage message = null;
        // Returns null when the user has no messages, unlike getPeccancyCity and getInsCorpById,
        // which return an unfilled object.
        Cursor cursor = connection.rawQuery("select * from T_Message where userId = "+ userId + " order by msgCreateTime desc limit 1", null);
        while(cursor.moveToNext())
        {
            message = new UserMessage();
            message.msgCode = cursor.getString(0);
            message.msgTitle = cursor.getString(1);
            message.msgContent = cursor.getString(2);
            message.msgCreateTime = cursor.getString(3);
            message.msgImgUrl = cursor.getString(4);
            message.isRead = cursor.getString(5);
            message.msgUrl = cursor.getString(6);
        }
        cursor.close();
        return message;
    }

    /**
     * 获取所有的保险公司
     * @return 保险公司列表
     */
    public List<InsCorp> getInsCorpList()
    {
        List<InsCorp> insCorpList = new ArrayList<InsCorp>();
        // Reads column 0 as an int id and columns 1 to 3 as text, by position. An empty table
        // gives an empty list.
        Cursor cursor = connection.rawQuery("select * from T_InsCorp", null);
        while (cursor.moveToNext())
        {
            InsCorp insCorp = new InsCorp();
            insCorp.insCorpId = cursor.getInt(0);
            insCorp.insCorpName = cursor.getString(1);
            insCorp.contactPhone = cursor.getString(2);
            insCorp.insCorpImage = cursor.getString(3);
            insCorpList.add(insCorp);
        }
        cursor.close();
        return insCorpList;
    }

    /**
     * 根据保险公司ID获取单个保险公司信息
     * @param insCorpId 保险公司ID
     * @return 保险公司信息
     */
    public InsCorp getInsCorpById(int insCorpId)
    {
        InsCorp insCorp = new InsCorp();
        // Uses the same positional mapping as getInsCorpList. When no row matches, the returned
        // object keeps its initial field values. With several matches, the last row wins.
        Cursor cursor = connection.rawQuery("select * from T_InsCorp where insCorpId=" + insCorpId, null);
        while (cursor.moveToNext())
        {
            insCorp.insCorpId = cursor.getInt(0);
            insCorp.insCorpName = cursor.getString(1);
            insCorp.contactPhone = cursor.getString(2);
            insCorp.insCorpImage = cursor.getString(3);
        }
        cursor.close();
        return insCorp;
    }
}
