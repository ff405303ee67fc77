/*
 * Reorders a user's vehicle list so a default car (isDefault "1") comes first and cars with
 * certification state "3" follow it, with other cars kept in input order at the end. Null or empty
 * input yields null.
 */
package com.dravotix.android.mongo.util;

import com.dravotix.cxj.repository.remote.model.response.UserVelModelInfo;

import java.util.ArrayList;
import java.util.List;

public class ShowCarsOrderUtils {

    public static List<UserVelModelInfo> displayCarListOrder(List<UserVelModelInfo> carModelList) {
        if (carModelList != null && carModelList.size() > 0) {
            List<UserVelModelInfo> carList = new ArrayList<>();
            for (UserVelModelInfo userVelModelInfo : carModelList) {
                if ("1".equals(userVelModelInfo.isDefault)){
                    carList.add(0,userVelModelInfo);
                } else if ("3".equals(userVelModelInfo.velCertificationState)){
                    // A state-3 car goes right after a default car already at the front, otherwise
                    // to the front. For example, [A plain, B state 3, C default] builds [A], then
                    // [B, A], then [C, B, A].
                    if (carList.size()>0 && "1".equals(carList.get(0).isDefault)){
                        carList.add(1,userVelModelInfo);
                    } else {
                        carList.add(0, userVelModelInfo);
                    }

                    //                如果没有默认车，则第一位插入

                    //                如果有默认车，默认车后插入

                } else {
                    carList.add(userVelModelInfo);
                }
            }
            return carList;
        }
        return null;

    }
}
