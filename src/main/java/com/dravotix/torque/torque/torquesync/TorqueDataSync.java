/*
 * Copies trip records from the connected OBD device into the local database as a process-wide
 * singleton, then deletes the copied records from the device. dataSync checks the current user,
 * device, car VIN and app id, picks a box size from the device's firmware and hardware versions,
 * and reads the device's current index and trip count. A box size of 1024 drives the per-record
 * methods ending in _530, which fetch, store and delete one record at a time; any other size
 * drives the methods ending in _531, which fetch up to 128 records per request and delete them as
 * a block. Every step chains through asynchronous Completion callbacks and shares mutable fields
 * such as mRanges, mIndex, mTotal, mCount, the retry counters and mSyncTdo, so only one sync may
 * run at a time. The finishing and failure branches call clear() to release the database and allow
 * a new run.
 */
package com.dravotix.torque.torque.torquesync;

import android.content.Context;
import android.text.TextUtils;

import com.dravotix.torque.constants.SDKConfig;
import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.obd.OBDDeviceController;
import com.dravotix.torque.obd.model.OBDInfo;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;
import com.dravotix.torque.torque.trip.HistoryTripInfo;
import com.dravotix.torque.torque.trip.TorqueTripInfo;
import com.dravotix.torque.util.LogUtil;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TorqueDataSync {
    public static final String TAG = TorqueDataSync.class.getSimpleName();

    private String mAppId;
    private String mUserId;
    private String mDeviceId;
    private String mVin;
    /**
     * Number of records stored so far in this sync. It is a float so that mCount / mTotal in the
     * progress code divides in floating point, e.g. 37 / 300 gives 0.1233 rather than 0.
     */
    private float mCount = 0;
    /**
     * Trip count reported by the device when the sync starts; used as the progress denominator.
     */
    private int mTotal;
    /**
     * Device's current record index from the history info. The 530 path uses it to place records
     * within the box, and the 531 path puts it in front of the delete range.
     */
    private int mIndex;
    /**
     * Records written since the current 128-record chunk was requested; used as the delete count
     * when the chunk ends.
     */
    private int mSection_Count = 0;
    /**
     * Device record capacity, set by compatibleVersion before each sync; 1024 selects the
     * per-record path and any other value selects the chunked path.
     */
    private int BOX_SIZE = 1024;

    /**
     * Work queue for the active sync: chunk sizes such as "128" in the 531 path, or single-record
     * ranges such as "5,5" in the 530 path. The head is the next item to fetch.
     */
    private ArrayList<String> mRanges;

    /**
     * Set by stopSync or by a failure; record callbacks check it and drop incoming results, and
     * dataSync resets it when a new sync starts.
     */
    private boolean mInterrupt = false;
    /**
     * Blocks overlapping syncs; dataSync sets it, and only the finally block in clear() resets it.
     */
    private boolean mIsSyncing = false;
    private long mills = 0;
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Attempt counters for the retried device requests. Each is reset before its first attempt,
     * and its request gives up once the counter exceeds 2, which is after three attempts.
     */
    private int fetchInfoRetries = 0;
    private int fetchRangeRetries530;
    private int fetchRangeRetries531;
    private int deleteRetries;
    /**
     * Record being stored in the per-record path, kept so the nested delete callback can report
     * its id and check whether the box wrapped.
     */
    private TorqueTripInfo currentTripInfo = null;
    /**
     * Database handle opened lazily for the sync. clear() stamps the sync time, closes it and sets
     * it back to null, so each later use reopens it.
     */
    private TorqueDBDataOperation mSyncTdo;

    /**
     * Holder class: the instance is created when getInstance first touches it, and JVM class
     * initialisation guarantees it is created once.
     */
    private static class InstanceFactory {
        private static TorqueDataSync _instance = new TorqueDataSync();
    }

    private TorqueDataSync() {

    }

    public static TorqueDataSync getInstance() {
        return InstanceFactory._instance;
    }

    /**
     * 同步设备的时候要先进行本地数据的初始化 *
     */
    private boolean initData(TorqueResponse response, Completion complete) {
        // Checks user id, device id, VIN and app id in that order. The first empty one is reported
        // with code 0 and a message naming it, clear() ends the sync, and false is returned so
        // dataSync goes no further. Only when all four are present are they copied into the fields
        // that every stored trip is stamped with.
        boolean rBool = false;

        if (TextUtils.isEmpty(OBDUser.getCurrentUser().getUser_id())) {
            response.setCode(0);
            response.setResult("user_id为空");
            complete.onResult(response);
            clear();
        } else {

            mUserId = OBDUser.getCurrentUser().getUser_id();// 当前使用用户名

            if (TextUtils.isEmpty(OBDDevice.getCurrentDevice().getDevice_id())) {
                response.setCode(0);
                response.setResult("设备id为空");
                complete.onResult(response);
                clear();
            } else {

                mDeviceId = OBDDevice.getCurrentDevice().getDevice_id();// 当前使用的设备

                if (TextUtils.isEmpty(OBDCar.getCurrentCar().getVin())) {
                    response.setCode(0);
                    response.setResult("设备vin_code为空");
                    complete.onResult(response);
                    clear();
                } else {

                    mVin = OBDCar.getCurrentCar().getVin();

                    if (TextUtils.isEmpty(SDKConfig.mAppId)) {
                        response.setCode(0);
                        response.setResult("app_id为空");
                        complete.onResult(response);
                        clear();
                    } else {
                        mAppId = SDKConfig.mAppId;
                        rBool = true;
                    }
                }
            }
        }

        return rBool;
    }

    /**
     * 获取最后一次同步的时间
     *
     * @param context Context
     * @return last sync time
     */
    public Date getDataSyncTime(Context context) {
        // Opens the database only to read the last sync time, then closes it again; clear() writes
        // this time whenever a sync ends.
        TorqueDBDataOperation tdo = TorqueDBDataOperation.getInstance(context);
        Date date = tdo.getSyncTime();
        tdo.closeDB();
        return date;
    }

    public void getDataSyncInfo(final Completion complete) {

        // Resets the attempt counter so that each call to fetchSyncInfo gets a fresh three tries.
        fetchInfoRetries = 0;
        fetchSyncInfo(complete);

    }

    /**
     * 停止同步 *
     */
    public void stopSync() {
        // Sets the flag before clear() so that callbacks still in flight see it and stop writing;
        // clear() does not reset this flag.
        mInterrupt = true;
        clear();
    }

    private void fetchSyncInfo(final Completion completion) {

        // Gives up with error code "600" after three failed requests. Each failure re-enters this
        // method through onError, so this counter is the only bound on the loop.
        if (fetchInfoRetries > 2) {
            TorqueError error = new TorqueError();
            error.setmCode("600");
            error.setmInfo("超时");
            completion.onError(error);
        } else {
            fetchInfoRetries++;
            OBDDeviceController.getInstance().fetchHistoryTripInfo(new Completion() {
                @Override
                public void onResult(TorqueResponse object) {
                    HistoryTripInfo hti = (HistoryTripInfo) object.getObject();

                    DataSync ds = new DataSync();
                    ds.setCount(hti.getCount());
                    // Estimated sync duration from getTripSyncCostTime, e.g. 50 trips gives 5.0.
                    ds.setCostMills(getTripSyncCostTime(hti.getCount()));
                    ds.setIndex(hti.getIndex());

                    // Caches the device index and count; compatibleVersion overwrites both with
                    // fresh values when a sync starts.
                    mIndex = hti.getIndex();
                    mTotal = hti.getCount();
                    TorqueResponse tr = new TorqueResponse();
                    tr.setObject(ds);
                    completion.onResult(tr);
                }

                @Override
                public void onError(TorqueError error) {
                    // 出现无响应的情况再次调用直到超过请求三次失败
                    fetchSyncInfo(completion);
                }
            });

        }

    }

    private float getTripSyncCostTime(int tripCount) {
        // Fixed estimate of 0.1 per trip, so the cost grows linearly with the trip count.
        float perTime = 0.1f;
        return tripCount * perTime;
    }

    /*******************************************************************************************************************************************************************************************************
     * 同步行程
     *
     ******************************************************************************************************************************************************************************************************/

    /**
     * 分包同步，每包128条
     *
     * @param context
     * @param total
     * @param complete
     */
    private void syncTrip_531(final Context context, int total,
                              final Completion complete) {
        TorqueResponse response = new TorqueResponse();
        // Code 3 tells the caller there is nothing to sync; the sync time is still stamped, so
        // getDataSyncTime reflects this check.
        if (total == 0) {
            response.setCode(3);
            response.setResult("无可同步数据");
            if (mSyncTdo == null)
                mSyncTdo = TorqueDBDataOperation.getInstance(context);
            mSyncTdo.setSyncTime(new Date());
            complete.onResult(response);
            clear();
        } else {

            if (mRanges == null)
                mRanges = new ArrayList<String>();
            mRanges.clear();


            // Splits the total into 128-record chunks plus a remainder, e.g. total 300 gives
            // "128", "128", "44". Each entry is a record count, not a position.
            for (int i = 0; i < total / 128; i++) {
                mRanges.add(String.valueOf(128));
            }

            if ((total % 128) != 0) {
                mRanges.add(String.valueOf(total % 128));
            }

            fetchTripByRanges_531(context, mRanges, response, complete);
        }
    }

    /**
     * 遍历已获得的所有范围索引
     *
     * @param context
     * @param response
     * @param complete
     */
    private void fetchTripByRanges_531(final Context context,
                                       final ArrayList<String> ranges, final TorqueResponse response,
                                       final Completion complete) {

        // Does nothing on an empty queue; syncOver_531 handles the finished case before it calls
        // here.
        if (ranges != null && ranges.iterator().hasNext()) {
            // Re-reads the history info before each chunk so that mIndex matches the device state
            // after the previous chunk's delete, because deleteData_531 builds its range from
            // mIndex.
            OBDDeviceController.getInstance().fetchHistoryTripInfo(new Completion() {
                @Override
                public void onResult(TorqueResponse object) {
                    HistoryTripInfo hti = (HistoryTripInfo) object.getObject();

                    mIndex = hti.getIndex();

                    try {
                        // iterator().next() returns the head without removing it. The head is
                        // removed only after the chunk's delete succeeds, so the entry stays
                        // queued until its records are gone from the device.
                        String count = ranges.iterator().next();

                        fetchRangeRetries531 = 0;
                        fetchTripByRange_531(context, count, response, complete);
                    } catch (Exception e) {
                        // Any exception here ends the sync, but it is reported as code 2
                        // (finished) with progress forced to 100.
                        clear();
                        response.setCode(2);
                        response.setResult("同步完成！");
                        complete.onResult(response);
                        complete.onProgress(100);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(TorqueError error) {

                    //出现无响应的情况再重试一次，重新获取当前的最新索引
                    OBDDeviceController.getInstance().fetchHistoryTripInfo(new Completion() {
                        @Override
                        public void onResult(TorqueResponse object) {
                            HistoryTripInfo hti = (HistoryTripInfo) object.getObject();

                            mIndex = hti.getIndex();

                            try {
                                String count = ranges.iterator().next();

                                fetchRangeRetries531 = 0;
                                fetchTripByRange_531(context, count, response, complete);
                            } catch (Exception e) {
                                clear();
                                response.setCode(2);
                                response.setResult("同步完成！");
                                complete.onResult(response);
                                complete.onProgress(100);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(TorqueError error) {
                            clear();
                            response.setCode(2);
                            response.setResult("同步完成！");
                            complete.onResult(response);
                            complete.onProgress(100);
                        }
                    });
                }
            });
        }
    }

    /**
     * 按范围获取行程并写入数据库
     *
     * @param context
     * @param response
     * @param complete
     */
    private void fetchTripByRange_531(final Context context, final String range,
                                      final TorqueResponse response, final Completion complete) {
        // After three failed range requests the sync ends as finished; records already stored stay
        // in the database.
        if (fetchRangeRetries531 > 2) {
            clear();
            response.setCode(2);
            response.setResult("同步完成！");
            complete.onResult(response);
            complete.onProgress(100);

        } else {
            fetchRangeRetries531++;

            // Restarts the per-chunk count before the range request so that the delete count
            // covers only this chunk.
            mSection_Count = 0;

            // Started before the range request. When its result arrives, fetchTripOver passes the
            // current mSection_Count to deleteData_531, so the delete covers the records stored
            // from this chunk.
            fetchTripOver(context, response, complete);

            OBDDeviceController.getInstance().fetchHistoryTripRecordWithRange(range, new Completion() {
                @Override
                public void onResult(TorqueResponse object) {
                    // Results that arrive after stopSync or a failure are ignored, so nothing is
                    // written once mInterrupt is set.
                    if (!mInterrupt) {

                        TorqueTripInfo tripInfo = (TorqueTripInfo) object.getObject();

                        // Stamps each record with the ids checked by initData before it is
                        // written.
                        tripInfo.setUser_id(mUserId);
                        tripInfo.setDevice_id(mDeviceId);
                        tripInfo.setVin_code(mVin);
                        tripInfo.setApp_id(mAppId);

                        // Torque Trip Data
                        try {
                            if (mSyncTdo == null)
                                mSyncTdo = TorqueDBDataOperation.getInstance(context);
                            mSyncTdo.setTorqueTripInfo(tripInfo);
                            // 添加数据库成功
                            mSection_Count++;

                            // mCount runs across all chunks, while mSection_Count covers one
                            // chunk; progress is based on mCount.
                            mCount++;//每条都会调用

                            response.setCode(1);
                            response.setResult("第" + mCount + "条数据同步成功:"
                                    + tripInfo.getRecordId() + ",range:" + range);
                            complete.onResult(response);
                            progress_531(complete);

                        } catch (SQLException e) {
                            // A database write failure stops the whole sync and reports code 2.
                            mInterrupt = true;
                            clear();
                            response.setCode(2);
                            response.setResult("同步完成！");
                            complete.onResult(response);
                            complete.onProgress(100);
                        }


                    }
                }

                // Retries the same range. The attempt counter is not reset on this path, so at
                // most three attempts run.
                @Override
                public void onError(TorqueError error) {
                    // 出现无响应的情况再次调用，超过三次则结束同步
                    fetchTripByRange_531(context, range, response, complete);
                }
            });
        }

    }

    /**
     * 获取索引范围结束所有数据
     *
     * @param context
     * @param response
     * @param complete
     */
    private void fetchTripOver(final Context context,
                               final TorqueResponse response, final Completion complete) {
        // The result handler resets the delete attempt counter and passes mSection_Count as a
        // decimal string, e.g. 128 becomes "128"; errors from this request are ignored.
        OBDDeviceController.getInstance().fetchHistoryTripOver(new Completion() {
            @Override
            public void onResult(TorqueResponse object) {

                deleteRetries = 0;
                deleteData_531(context, String.format("%d", mSection_Count), response, complete);

            }

            @Override
            public void onError(TorqueError error) {

            }
        });

    }

    private void progress_531(Completion complete) {
        try {
            // Rounds the ratio to two places, then scales it to a percentage, e.g. mCount 37 and
            // mTotal 300 give "0.12" and then about 12.0. An exception from formatting or parsing
            // is logged, and no progress is sent.
            String d = String.format("%.2f", mCount / mTotal);
            BigDecimal res = new BigDecimal(d);
            float value = res.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .floatValue() * 100;
            complete.onProgress(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncOver_531(Context context, TorqueResponse response,
                              Completion complete) {

        // Moves on to the next chunk while any remain; otherwise it reports code 2 and progress
        // 100.
        if (mRanges != null && !mRanges.isEmpty()) {
            fetchTripByRanges_531(context, mRanges, response, complete);
        } else {
            response.setCode(2);
            response.setResult("同步完成！");
            clear();
            complete.onResult(response);
            complete.onProgress(100);
        }

    }

    private void deleteData_531(final Context context, final String range,
                                final TorqueResponse response, final Completion completion) {
        // At most three attempts, and both onError and a result code of 0 count as failures.
        if (deleteRetries > 2) {
            clear();
            response.setCode(2);
            response.setResult("同步完成！");
            completion.onResult(response);
            completion.onProgress(100);

        } else {
            deleteRetries++;
            // The delete range is the device index followed by the chunk's record count, e.g.
            // mIndex 5 and 128 stored records give "5,128".
            String d_range = String.valueOf(mIndex) + "," + range;
            OBDDeviceController.getInstance().deleteHistoryTripRecordWithRange(d_range, new Completion() {
                @Override
                public void onResult(TorqueResponse object) {
                    // Code 0 retries, code 1 advances to the next chunk, and any other code makes
                    // no further call.
                    switch (object.getCode()) {
                        case 0:
                            deleteData_531(context, range, response, completion);
                            break;
                        case 1:
                            // Skipped after stopSync, so the queue does not advance once the sync
                            // has been cancelled.
                            if (!mInterrupt) {

                                if (mRanges != null && !mRanges.isEmpty()) {
                                    // Drops the head entry, which is the chunk just processed,
                                    // so the next pass takes the following chunk.
                                    mRanges.remove(0);
                                }

                                syncOver_531(context, response, completion);
                            }
                            break;
                        default:

                            break;
                    }
                }

                @Override
                public void onError(TorqueError error) {
                    // 出现无响应的情况再次调用，超过三次则结束同步
                    deleteData_531(context, range, response, completion);
                }
            });
        }

    }

    /**
     * 逐条同步行程（BOX_SIZE 为 1024 时使用）
     */
    private void syncTrip_530(final Context context, int index, int total,
                              final Completion complete) {
        TorqueResponse response = new TorqueResponse();
        // Same no-data handling as the chunked path: code 3, a stamped sync time, then clear().
        if (total == 0) {
            response.setCode(3);
            response.setResult("无可同步数据");
            if (mSyncTdo == null)
                mSyncTdo = TorqueDBDataOperation.getInstance(context);
            mSyncTdo.setSyncTime(new Date());
            complete.onResult(response);
            clear();
        } else {
            int start;
            int count;

            // Places the unsynced records relative to the device index within a box of BOX_SIZE
            // slots. If index exceeds total, they sit just below it, e.g. index 10 and total 4
            // give records 6 to 9. Otherwise they wrap, and only the tail of the box is queued
            // first, e.g. index 3 and total 5 with BOX_SIZE 1024 give 1022 to 1024; syncOver_530
            // picks up records 1 and 2 later.
            if (index > total) {
                start = index - total;
                count = index - 1;
            } else {
                start = BOX_SIZE - (total - index);
                count = BOX_SIZE;
            }

            if (mRanges == null)
                mRanges = new ArrayList<String>();
            mRanges.clear();

            // Queues one "i,i" range per record, so each range names a single record number for
            // both the fetch and the delete.
            for (int i = start; i <= count; i++) {
                String range = i + "," + i;
                mRanges.add(range);
            }

            fetchTripByRanges_530(context, mRanges, response, complete);
        }

    }

    /**
     * 遍历同步单条记录数据
     *
     * @param context
     * @param response
     * @param complete
     */
    private void fetchTripByRanges_530(final Context context,
                                       final ArrayList<String> ranges, final TorqueResponse response,
                                       final Completion complete) {

        // Takes the head without removing it; the delete callback removes it once the record is
        // gone from the device.
        if (ranges != null && ranges.iterator().hasNext()) {
            try {
                String range = ranges.iterator().next();
                fetchRangeRetries530 = 0;
                fetchTripByRange_530(context, range, response, complete);
            } catch (Exception e) {
                clear();
                response.setCode(2);
                response.setResult("同步完成！");
                complete.onResult(response);
                complete.onProgress(100);
                e.printStackTrace();
            }
        }
    }

    /**
     * 同步单条记录
     *
     * @param context
     * @param response
     * @param complete
     */
    private void fetchTripByRange_530(final Context context, final String range,
                                      final TorqueResponse response, final Completion complete) {
        // Same three-attempt limit as the chunked fetch; the limit is reached only through the
        // onError retry below.
        if (fetchRangeRetries530 > 2) {
            clear();
            response.setCode(2);
            response.setResult("同步完成！");
            complete.onResult(response);
            complete.onProgress(100);

        } else {
            fetchRangeRetries530++;
            OBDDeviceController.getInstance().fetchHistoryTripRecordWithRange(range, new Completion() {
                @Override
                public void onResult(TorqueResponse object) {
                    if (!mInterrupt) {

                        // Kept in a field because the nested delete callback reads it after this
                        // method has returned.
                        currentTripInfo = (TorqueTripInfo) object.getObject();

                        currentTripInfo.setUser_id(mUserId);
                        currentTripInfo.setDevice_id(mDeviceId);
                        currentTripInfo.setVin_code(mVin);
                        currentTripInfo.setApp_id(mAppId);

                        // Torque Trip Data
                        try {
                            if (mSyncTdo == null)
                                mSyncTdo = TorqueDBDataOperation.getInstance(context);
                            mSyncTdo.setTorqueTripInfo(currentTripInfo);

                            LogUtil.getInstance().d(TAG, "db add trip->:" + currentTripInfo.getRecordId());

                            // 添加数据库成功，删除此索引的trip并执行下一个
                            String d_range = currentTripInfo.getRecordId() + ","
                                    + currentTripInfo.getRecordId();
                            // The device record is deleted only after the database write returned
                            // without an exception, so a failed write leaves the record on the
                            // device.
                            OBDDeviceController.getInstance().deleteHistoryTripRecordWithRange(d_range, new Completion() {
                                @Override
                                public void onResult(
                                        TorqueResponse object) {
                                    switch (object.getCode()) {
                                        // A result code of 0 ends the sync as finished rather than
                                        // retrying, unlike deleteData_531.
                                        case 0:
                                            mInterrupt = true;
                                            clear();
                                            response.setCode(2);
                                            response.setResult("同步完成！");
                                            complete.onResult(response);
                                            complete.onProgress(100);
                                            break;
                                        case 1:
                                            if (!mInterrupt) {
                                                if (mRanges != null
                                                        && !mRanges.isEmpty()) {
                                                    // remove(Object) drops the entry equal to this range
                                                    // string, which is the head that was just fetched.
                                                    mRanges.remove(range);
                                                }

                                                // In this path, mCount counts only records that were
                                                // both stored and deleted.
                                                mCount++;
                                                response.setCode(1);
                                                response.setResult("第"
                                                        + mCount
                                                        + "条数据同步成功:"
                                                        + currentTripInfo
                                                        .getRecordId()
                                                        + ",range:" + range);

                                                LogUtil.getInstance().d(TAG, "delete box trip->:" + currentTripInfo.getRecordId());

                                                complete.onResult(response);

                                                // Updates progress and decides whether to continue,
                                                // wrap around the box, or finish.
                                                syncOver_530(context,
                                                        currentTripInfo, response,
                                                        complete);
                                            }
                                            break;

                                        default:

                                            break;
                                    }
                                }

                                @Override
                                public void onError(
                                        TorqueError error) {
                                    // A failed delete request ends the sync without retrying.
                                    mInterrupt = true;
                                    clear();
                                    response.setCode(2);
                                    response.setResult("同步完成！");
                                    complete.onResult(response);
                                    complete.onProgress(100);
                                }
                            });

                        } catch (SQLException e) {
                            mInterrupt = true;
                            clear();
                            response.setCode(2);
                            response.setResult("同步完成！");
                            complete.onResult(response);
                            complete.onProgress(100);
                        }

                    }
                }

                @Override
                public void onError(TorqueError error) {
                    // 出现无响应的情况再次调用，超过三次则结束同步
                    fetchTripByRange_530(context, range, response, complete);
                }
            });
        }

    }

    /**
     * 循环
     *
     * @param context
     * @param info
     * @param response
     * @param complete
     */
    private void syncOver_530(Context context, TorqueTripInfo info,
                              TorqueResponse response, Completion complete) {

        // 计算当前进度
        try {
            // Same two-place rounding as progress_531, e.g. 5 of 8 records gives "0.63" and about
            // 63.0.
            String d = String.format("%.2f", mCount / mTotal);
            BigDecimal res = new BigDecimal(d);
            float value = res.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .floatValue() * 100;
            complete.onProgress(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fetches the next queued record first. When the queue is empty and the last record was
        // slot BOX_SIZE, the box wrapped, so slots 1 to mIndex - 1 are queued next; e.g. mIndex 3
        // queues "1,1" and "2,2". When mIndex is 1, no slots lie below the index, so the sync
        // ends.
        if (mRanges != null && !mRanges.isEmpty()) {
            fetchTripByRanges_530(context, mRanges, response, complete);
        } else if (info.getRecordId() == BOX_SIZE && mIndex != 1) {
            syncTrip_530(context, mIndex, mIndex - 1, complete);
        } else {

            // Unlike the chunked path, no final onProgress(100) is sent here.
            response.setCode(2);
            response.setResult("同步完成！");
            clear();
            complete.onResult(response);

        }

    }

    /**
     * 数据同步动作
     *
     * @param context
     * @param complete
     */
    public void dataSync(final Context context, final Completion complete) {

        final TorqueResponse response = new TorqueResponse();

        // A second call during a sync gets code 1 and a message instead of starting another run;
        // code 1 is also the per-record success code.
        if (mIsSyncing) {
            response.setCode(1);
            response.setResult("正在同步");
            complete.onResult(response);

        } else {

            mIsSyncing = true;
            // Reset here because clear() leaves mInterrupt untouched, so an earlier stopSync would
            // otherwise block this run.
            mInterrupt = false;

            if (mSyncTdo == null)
                mSyncTdo = TorqueDBDataOperation.getInstance(context);

            // On failure, initData has already reported the problem and called clear(), so nothing
            // more is done here.
            if (initData(response, complete)) {// 无用户信息 无设备信息 无vin_码
                OBDDevice device = OBDDevice.getCurrentDevice();
                // Versions are read from the device only when none is cached; the values read are
                // stored on the current device before compatibleVersion uses them.
                if(device == null || device.getHardwareVersion() == null){
                    TorqueDevice.getInstance().readOBDInfo(new Completion() {
                        @Override
                        public void onResult(TorqueResponse object) {
                            OBDInfo info = (OBDInfo) object.getObject();
                            OBDDevice d = OBDDevice.getCurrentDevice();
                            d.setFirmwareVersion(info.getSoftwareVersion());
                            d.setHardwareVersion(info.getHardwareVersion());
                            OBDDevice.setCurrentDevice(d);
                            compatibleVersion(context,d,complete);
                        }

                        @Override
                        public void onError(TorqueError error) {
                            // A failed version read ends the sync with code 0.
                            clear();
                            response.setCode(0);
                            response.setResult("同步失败！");
                            complete.onResult(response);

                        }
                    });
                }else{
                    compatibleVersion(context,device,complete);
                }
            }
        }
    }

    /**
     * 判断设备位大BOX还是小BOX
     * @param device OBDDevice obdDevice
     */
    private void compatibleVersion(final Context context,OBDDevice device,final Completion complete){
        String hardVersion = device.getHardwareVersion();
        String softVersion = device.getFirmwareVersion();
        // Firmware below 4.0, which includes a missing or unparseable version because that parses
        // to 0, is decided by the hardware version: "V2.0" maps to 4096 and any other value to
        // 1024. Firmware 4.0 and above always uses 4096.
        if(str2floatSoftVersion(softVersion) < 4.0){
            if("V20150201".equals(hardVersion)){
                BOX_SIZE = 1024;
            }else if("V2.0".equals(hardVersion)){
                BOX_SIZE = 4096;
            }else{
                BOX_SIZE = 1024;
            }
        }else{
            BOX_SIZE = 4096;
        }

        LogUtil.getInstance().d(TAG,"版本尺寸："+BOX_SIZE);

        // Reads the current index and count, resets mCount, then branches on BOX_SIZE. A failed
        // read is retried once, and a second failure ends the sync with code 0.
        OBDDeviceController.getInstance().fetchHistoryTripInfo(new Completion() {
            @Override
            public void onResult(TorqueResponse object) {

                HistoryTripInfo hti = (HistoryTripInfo) object.getObject();

                mIndex = hti.getIndex();
                mTotal = hti.getCount();
                mCount = 0;

                if (BOX_SIZE == 1024) {
                    syncTrip_530(context, mIndex, mTotal, complete);

                } else {

                    syncTrip_531(context, mTotal, complete);
                }
            }

            @Override
            public void onError(TorqueError error) {

                // 出现无响应的情况再重试一次，仍失败即为同步失败
                OBDDeviceController.getInstance().fetchHistoryTripInfo(new Completion() {
                    @Override
                    public void onResult(TorqueResponse object) {

                        HistoryTripInfo hti = (HistoryTripInfo) object.getObject();

                        mIndex = hti.getIndex();
                        mTotal = hti.getCount();
                        mCount = 0;

                        if (BOX_SIZE == 1024) {
                            syncTrip_530(context, mIndex, mTotal, complete);

                        } else {

                            syncTrip_531(context, mTotal, complete);
                        }
                    }

                    @Override
                    public void onError(TorqueError error) {
                        clear();
                        TorqueResponse response = new TorqueResponse();
                        response.setCode(0);
                        response.setResult("同步失败！");
                        complete.onResult(response);

                    }
                });

            }
        });

    }

    /**
     * 转string 型版本到float
     *
     * @param softVersion
     * @return
     */
    private float str2floatSoftVersion(String softVersion) {
        float version = 0.0f;
        try {

            if (softVersion != null && !softVersion.isEmpty()) {
                // Strips every "V", e.g. "V4.1" becomes 4.1; null, empty and unparseable input
                // return 0.0.
                String sv = softVersion.replace("V", "");
                version = Float.valueOf(sv);
                return version;
            }

        } catch (NumberFormatException e) {

            e.printStackTrace();
        }

        return version;
    }

    /**
     * 清空对象 *
     */
    private void clear() {

        // The finally block resets the run state even if stamping or closing the database throws,
        // so mIsSyncing is released and a new dataSync can start.
        try {
            if (mSyncTdo != null) {

                mSyncTdo.setSyncTime(new Date());
                mSyncTdo.closeDB();
                mSyncTdo = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mIsSyncing = false;
            mTotal = 0;
            mIndex = 0;
            mCount = 0;
            // mRanges is set to null, so the sync methods recreate it before filling it.
            if (mRanges != null) {
                mRanges.clear();
                mRanges = null;
            }
            mills = 0;
        }

    }
}
