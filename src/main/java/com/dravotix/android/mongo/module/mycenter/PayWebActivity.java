/*
 * Opens the top-up page in a web view. initViewport builds its address from i.CXPay_URL and puts
 * it under "url" in the model's parameters. onPageFinished clears the WebView history once, after
 * the first finished page that is not one particular address.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.dravotix.android.f.LogHelper;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.a_2;
import com.dravotix.android.mongo.a.i;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 充值界面
 */
@SuppressLint("ResourceAsColor")
public class PayWebActivity extends MongoWebActivity<PanelViewModel> {
    private static final String TAG = PayWebActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared by the single history clear in onPageFinished.
     */
    private boolean flg = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.string.my_center_item_label_16,
        defaultLeftClickListener);
        flg = true;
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
        String mUrl = i.CXPay_URL;
        
        StringBuilder handString = new StringBuilder();
        // For one configured base address the bare CXPay_URL is used; for any other, a path and a
        // uid query value are appended.
        if(!"http://10.32.188.141:8080".equals(i.CXPay_URL)){
            
            String cellId = "" + a_2.getInstance().getUser().userId;
            
            try {
                // The user id is encrypted by the b.a_2 helper, then URL-encoded as UTF-8 so it
                // can sit in the query string.
                String uid= URLEncoder.encode(com.dravotix.android.mongo.b.a_2.encryptData(cellId), "UTF-8");
                handString.append(i.CXPay_URL).append("/appcxf/locaIntrodu.htm?").append("uid=").append(uid);
                mUrl = handString.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            
        }
        if( null == ad.parameters) {
            ad.parameters = new HashMap<String, String>();
        }
        ad.parameters.put("url", mUrl);
    }
    
    /**
     * onPageFinished 事件处理
     * 
     * @param view
     *            当前WebView对象
     * @param s
     *            当前地址
     */
    @Override
    public void onPageFinished(WebView view, String s) {
        super.onPageFinished(view, s);
        
        h.d(TAG, "onPageFinished() s:" + s);
        
        // The first finished page other than this address becomes the start of the back-forward
        // list, and no later page clears it.
        if( flg && !"https://sso.example/appcxf/appSSOlogin.htm".equals(s)) {
            view.clearHistory();
            flg = false;
        }

    }

}
