/*
 * Stores the results of vehicle-detail service calls. After the base class handles a finished
 * task, the task's method name picks one branch. That branch writes the result into a field the
 * screen reads, or puts the vehicle list into the shared user-center cache. A method name that
 * matches no branch leaves every field unchanged.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

/***
 * 我的车辆中车辆详情的ViewModeL
 */
public class MyCarDetailViewModel extends MongoViewModel {
    /**
     * Shared by the delete, set and modify calls, so it holds the outcome of whichever of them
     * finished last.
     */
    public boolean isSuccess = false;
    public boolean isRegulation;
    public List<String> provinces;

    @Override
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);

        if (token.method.equals("getProvinceAbbrs")) {
            provinces = (List<String>) response.getResponse();
        } else if (token.method.equals("deleteVelModel")) {
            String res = (String) response.getResponse();
            // The delete result arrives as a string and only 1 counts as success. For example, "1"
            // gives true and "0" gives false.
            int deleteStatus = Integer.valueOf(res);
            isSuccess = deleteStatus == 1;
        } else if (token.method.equals("setVelModel")) {
            isSuccess = (boolean) response.getResponse();
        } else if (token.method.equals("modifyUserVelModel")) {
            isSuccess = ((boolean) response.getResponse());
        } else if (token.method.equals("addPeccancyMonitorVehicle")) {
            isRegulation = (boolean) response.getResponse();
        }else if (token.method.equals("getUserVelModelInfo")){
            List<UserVelModelInfo> listsUserVelModelInfo = (List<UserVelModelInfo>) response.getResponse();
            CXBUserCenter.getInstance().setUserVelModelInfoLists(listsUserVelModelInfo);
        }
    }
}
