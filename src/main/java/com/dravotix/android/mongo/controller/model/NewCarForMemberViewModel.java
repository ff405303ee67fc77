/*
 * Collects results for adding a member's vehicle. After the base handling, it stores either the
 * user's vehicle list or the certification outcome, chosen by the task's method name.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

public class NewCarForMemberViewModel extends MongoViewModel {
    public List<UserVelModelInfo> userVelModelInfoList;
    /**
     * Stays false until a certificationVehicleInfo task completes. Tasks with other method names
     * leave it as it is.
     */
    public boolean isSuccess;

    @Override
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);
        if (token.method.equals("getUserVelModelInfo")) {
            userVelModelInfoList = (List<UserVelModelInfo>) response.getResponse();
        }
        if (token.method.equals("certificationVehicleInfo")) {
            isSuccess = (boolean) response.getResponse();
        }
    }
}
