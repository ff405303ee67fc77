/*
 * Web screen for the user's coupons: after the base setup, initViewport builds the coupon URL with
 * a couponType=1 query and stores it under the key url in the model's parameter map.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.UrlConstants;
import com.dravotix.android.mongo.base.BaseModel;
import com.dravotix.android.mongo.base.MongoWebActivity;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class CouponWebActivity extends MongoWebActivity<BaseModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.string.my_center_coupon_title, defaultLeftClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initViewport(HashMap<String, ?> parameters, BaseModel pulls) {
        super.initViewport(parameters, pulls);
        BaseModel myModel = myModel();
        String url = UrlConstants.GET_USER_COUPON_ENCRY;
        HashMap<String, String> parms = new HashMap<>();
        parms.put("couponType","1");
        url = paddingParms(url, parms);

        // The model may arrive with no parameter map, so one is created before the URL is stored.
        if (myModel.parameters == null) {
            myModel.parameters = new HashMap<>();
        }

        myModel.parameters.put("url", url);
    }


    /**
     * Appends the map as a query: for url U and {couponType=1} the result is U?couponType=1, while
     * two entries give U?a=1&b=2 with no separator after the last. A null or empty map returns U
     * unchanged; entries are appended as they are, in HashMap iteration order, and U must not
     * already hold a query.
     */
    private String paddingParms(String url, HashMap<String, String> parms) {
        StringBuilder stringBuilder = new StringBuilder(url);
        if(parms != null && parms.size()>0){
            int length = parms.size();
            int i = 0;
            stringBuilder.append("?");
            for (Map.Entry<String, String> entry : parms.entrySet()) {
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(entry.getValue());
                if (i < length - 1) {
                    stringBuilder.append("&");
                }
                i++;
            }
        }
        return stringBuilder.toString();
    }

}
