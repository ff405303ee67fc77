/*
 * Keeps the list from the last finished getUserVelModelInfo task in one public field, and other
 * tasks leave it untouched.
 */
package com.dravotix.android.mongo.controller.grape.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

/**
 * 获取用户车辆
 */
public class GicMainMyCarsViewModel extends MongoViewModel {

    /**
     * 用于存储得到的该用户拥有的car列表
     */
    public List<UserVelModelInfo> userVelModelInfoList;

    @Override
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);
        // The unchecked cast checks only that the response is a List, so a wrong element type
        // fails later, where an element is read.
        if (token.method.equals("getUserVelModelInfo")) {
            userVelModelInfoList = (List<UserVelModelInfo>) response.getResponse();
        }
    }
}
