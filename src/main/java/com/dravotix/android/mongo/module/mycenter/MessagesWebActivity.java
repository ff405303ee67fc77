/*
 * Opens the messages page in a web view. initViewport builds the page address and stores it under
 * "url" in the view model's parameters for the web base class to use.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.i;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心
 */
@SuppressLint("ResourceAsColor")
public class MessagesWebActivity extends MongoWebActivity<PanelViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.string.title_Messages, defaultLeftClickListener);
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
        
        // The parameter map passed below is empty, so paddingParms returns this address unchanged.
        String mUrl = i.baseUrl +"/service/cxjv3/v3/message/getPrivateMsgInfoH5/0";
        HashMap<String, String> param = new HashMap<String, String>();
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
        // Appends "?" and then key=value pairs joined by "&"; for example, {a=1, b=2} gives
        // url?a=1&b=2. HashMap iteration decides which pair comes first, and values go in without
        // URL encoding.
        StringBuilder sen = new StringBuilder(url);
        if(params != null && params.size() > 0) {
            int n = params.size();
            int i=0;
            sen.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sen.append(entry.getKey());
                sen.append("=");
                sen.append(entry.getValue());
                if(i < n-1) {
                    sen.append("&");
                }
                i++;
            }
        }
        return sen.toString();
    }
    
}
