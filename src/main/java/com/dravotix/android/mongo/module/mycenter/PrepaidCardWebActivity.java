/*
 * Opens the prepaid card list in a web view. initViewport builds its address from i.baseUrl plus
 * the user's city name and coordinates, then stores it under "url" in the view model's parameters
 * for the web base class.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.i;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 预付费卡H5
 * 
 */
@SuppressLint("ResourceAsColor")
public class PrepaidCardWebActivity extends MongoWebActivity<PanelViewModel> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.string.my_center_item_label_12,
        defaultLeftClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 计算出要访问的url的具体地址
     * 
     * @param paramters
     *            帐户数据包
     */
    @Override
    public void initViewport(HashMap<String, ?> paramters, PanelViewModel model) {
        super.initViewport(paramters, model);
        PanelViewModel ad = myModel();
        // Location fields are read from MongoApplication at this moment; a null field becomes the
        // text null through string concatenation.
        String mUrl = i.baseUrl
        +"/service/cxjv3/carHomeCard/prepaidCardList/0";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("cityName", MongoApplication.getInstance().locationInfo.cityName+"");
        param.put("longitude",MongoApplication.getInstance().locationInfo.jingDu+"");
        param.put("latitude",MongoApplication.getInstance().locationInfo.weiDu+"");      
        mUrl = paddingParms(mUrl, param);
        // parameters may be null on the model, so it is created before the url is stored.
        if( null == ad.parameters) {
            ad.parameters = new HashMap<String, String>();
        }
        ad.parameters.put("url", mUrl);
    }
    
    /**
     * Get方式加载url参数实现
     * 
     * @param url
     * @param params
     * @return String
     */
    private String paddingParms(String url, HashMap<String, String> params) {
        // With the three entries the result is base?cityName=X&longitude=Y&latitude=Z, though
        // HashMap iteration may order them differently. Values are appended without URL encoding.
        StringBuilder sen = new StringBuilder(url);
        if(params != null && params.size() > 0) {
            int n = params.size();
            int i=0;
            sen.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sen.append(entry.getKey());
                sen.append("=");
                sen.append(entry.getValue());
                // "&" goes after each entry but the last, tracked by the counter i.
                if(i < n-1) {
                    sen.append("&");
                }
                i++;
            }
        }
        return sen.toString();
    }
}
