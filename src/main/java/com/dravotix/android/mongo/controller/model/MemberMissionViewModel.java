/*
 * Collects the outcomes of member-mission service calls: after the base handling, paddingResult
 * matches the finished task's method name and casts the payload from getResponse() into the
 * mission list, the sign-in flag or an error message for the screen to read.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.ErrorMessage;
import com.dravotix.android.mongo.service.models.Mission;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.List;

public class MemberMissionViewModel extends MongoViewModel {

    public List<Mission> missionList;
    public boolean isSign; // 是否签到
    public ErrorMessage errorMessage;

    @Override
    public void paddingResult(TaskToken taskToken) {
        super.paddingResult(taskToken);
        ServiceResponse response = getResponse();
        if (taskToken.method.equals("userMission")) {
            missionList = (List<Mission>) response.getResponse();
        }
        if (taskToken.method.equals("getUserDailyAttendanceState")) {
            // isSign is a primitive, so this payload must be a non-null Boolean for the unboxing
            // cast to succeed.
            isSign = (Boolean) response.getResponse();
        }
        if (taskToken.method.equals("certificationResultInfo")) {
            errorMessage = (ErrorMessage) response.getResponse();
        }
    }
}
