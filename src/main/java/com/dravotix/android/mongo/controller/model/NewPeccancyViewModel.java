/*
 * Holds the state of a query screen. The screen fills the public input fields (city, plate, frame
 * and engine numbers, user id). paddingResult stores the results of the province, query-info and
 * banner calls. It reads the response through getResponse() rather than calling the base
 * paddingResult.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.Banner;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mongo.service.models.PeccancyInfo;

import java.util.List;

public class NewPeccancyViewModel extends MongoViewModel {

    /**
     * Constant tags named for where the screen was opened from, kept as plain strings like
     * intentFrom.
     */
    public static final String FROM_CITY = "from_city";
    public static final String FROM_RESULT = "from_result";
    public static final String FROM_MINE = "from_mine";

    public List<Peccancy> listsPeccancy;
    public PeccancyInfo peccancyInfo;
    public List<String> lists;
    public List<Banner> listsBanner;
    public String cityCode;
    public String cityName;
    public String frameNo;
    public String carNo;
    public int userId;
    public String engineNo;
    public boolean isClick = false;
    public String cityChangeString;
    public String intentFrom = "";


    @Override
    public void paddingResult(TaskToken token) {

        // The response is fetched once, so all three checks read the same object.
        final ServiceResponse response = getResponse();
        // The checks are separate ifs, but a token carries a single method name, so at most one of
        // them matches.
        if (token.method.equals("getProvinceAbbrs")) {
            lists = (List<String>) response.getResponse();
        }
        if (token.method.equals("queryPeccancyInfo")) {
            peccancyInfo = (PeccancyInfo) response.getResponse();
        }
        if (token.method.equals("getBannerList")) {
            listsBanner = (List<Banner>) response.getResponse();
        }

    }
}
