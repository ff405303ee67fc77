/*
 * Single entry point for trip operations. Record queries and deletions are handed straight to the
 * shared OBDDeviceController. The trip summary and the trip list are requested from the server
 * through NetworkApi. Both server calls read the current car's VIN at call time, and the list call
 * also reads the current user's id, so both must be set first. Their HttpHandler subclasses copy
 * the response's code and info, plus either its single object or its list, into a TorqueResponse.
 * The Completion is invoked only from these overridden successed methods.
 */
package com.dravotix.torque.torque.trip;

import android.content.Context;

import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.net.HttpHandler;
import com.dravotix.torque.net.NetworkApi;
import com.dravotix.torque.net.Response;
import com.dravotix.torque.obd.OBDDeviceController;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueResponse;

/**
 * 行程相关接口封装类
 *
 */
public class TorqueTrip
{
    public static final String TAG = TorqueTrip.class.getSimpleName();

    /**
     * Private, so the only instance is the one created in InstanceFoctory.
     */
    private TorqueTrip()
    {
        super();
    }

    /**
     * Holder class whose static field is initialised when the class is first loaded, on the first
     * getInstance call. This gives lazy creation with the JVM's class-initialisation locking.
     */
    private static class InstanceFoctory
    {
        private static TorqueTrip _instance = new TorqueTrip();
    }

    /**
     * 单例获取类的实例
     * 
     * @return 返回TorqueTrip类的实例
     */
    public static TorqueTrip getInstance()
    {
        return InstanceFoctory._instance;
    }

    /**
     * 获取上次行车记录
     * 
     * @param complete
     *            完成回调
     */
    public void fetchLastTripRecord(Completion complete)
    {
        // No work is done here; the Completion is passed on unchanged to the device controller.
        OBDDeviceController.getInstance().fetchLastTripRecord(complete);
    }

    /**
     * 获取历史行车记录总条数
     * 
     * @param complete
     *            完成回调
     */
    public void fetchHistoryTripInfo(Completion complete)
    {
        OBDDeviceController.getInstance().fetchHistoryTripInfo(complete);
    }

    /**
     * 获取历史行车记录列表
     * 
     * @param range
     *            范围
     * @param complete
     *            完成回调
     */
    public void fetchHistoryTripRecordWithRange(String range, Completion complete)
    {
        // The range text is forwarded unchanged, with no checks made at this level.
        OBDDeviceController.getInstance().fetchHistoryTripRecordWithRange(range, complete);
    }

    /**
     * 删除历史行车记录
     * 
     * @param range
     *            范围
     * @param complete
     *            完成回调
     */
    public void deleteHistoryTripRecordWithRange(String range, Completion complete)
    {
        // Deletion uses the same pass-through as the fetch above, so any range handling lives in
        // the controller.
        OBDDeviceController.getInstance().deleteHistoryTripRecordWithRange(range, complete);
    }

    /**
     * 后台总的行程汇总
     * 
     * @param context
     *            上下文
     * @param userids
     *            用户id列表
     * @param startTime
     *            起始时间
     * @param endTime
     *            结束时间
     * @param complete
     *            完成回调
     */
    public void getTripSummarybyIds(Context context, String userids[], String startTime, String endTime, Completion complete)
    {
        // getCurrentCar() is dereferenced directly, so a current car must be selected before
        // calling. The complete callback is captured by the handler and used when the response
        // arrives.
        NetworkApi.getTripSummary(userids, OBDCar.getCurrentCar().getVin_code(), startTime, endTime,
                new HttpHandler(context)
                {
                    @Override
                    protected void successed(Response response)
                    {
                        // The base handler's successed runs first, before the result is forwarded
                        // to the caller.
                        super.successed(response);
                        TorqueResponse torqueResponse = new TorqueResponse();
                        torqueResponse.setCode(response.getmCode());
                        torqueResponse.setResult(response.getmInfo());
                        // The summary call forwards the response's single object, whereas
                        // getTripList forwards its list.
                        torqueResponse.setObject(response.getObject());
                        complete.onResult(torqueResponse);
                    }

                });
    }

    /**
     * 后台查询用户相应时间段内的行程汇总列表
     * 
     * @param context
     *            上下文
     * @param date
     *            日期
     * @param count
     *            数量
     * @param complete
     *            完成回调
     */
    public void getTripList(Context context, String date, int count, Completion complete)
    {
        // Both the current user and the current car are read here at call time, not when the
        // response comes back.
        NetworkApi.getTripList(OBDUser.getCurrentUser().getUser_id(), OBDCar.getCurrentCar().getVin_code(), date,
                count, new HttpHandler(context)
                {

                    @Override
                    protected void successed(Response response)
                    {
                        super.successed(response);
                        TorqueResponse torqueResponse = new TorqueResponse();
                        torqueResponse.setCode(response.getmCode());
                        torqueResponse.setResult(response.getmInfo());
                        // The list goes into setObjects, so callers read the trips from there
                        // rather than from the single-object slot.
                        torqueResponse.setObjects(response.getmLists());
                        complete.onResult(torqueResponse);
                    }

                });
    }

}
