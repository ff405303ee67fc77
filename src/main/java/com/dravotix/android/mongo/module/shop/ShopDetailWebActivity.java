/*
 * Web screen that builds its load URL from the panel model's parameters. initViewport appends them
 * as a query string to a base URL and stores the result back under "url". The activity is
 * registered with c.getDefault() from onCreate until onDestroy, and while registered,
 * onEventMainThread loads the uri carried by an h event into the webview.
 */
package com.dravotix.android.mongo.module.shop;

import a.a.a.c;

import android.os.Bundle;

import com.dravotix.android.mongo.a.i;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.module.a.h;
import com.dravotix.android.spruce.c.AppLog;

import java.util.HashMap;
import java.util.Map;

public class ShopDetailWebActivity extends MongoWebActivity<PanelViewModel>{
	
	PanelViewModel presentModel=myModel();
	
	/**
     * web跳转地址
     */
	private String url = i.WEB_H5_UNIFY_SKIP;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c.getDefault().unregister(this);

    }
	
    public void onEventMainThread(h event) {
		String uri = event.uri;
		e.d("ShopDetailWebActivity", "FindRouteEvent");
		webview.loadUrl(uri);
	}
    
	@Override
	public void initViewport(HashMap<String, ?> bundle,
			PanelViewModel model) {
		super.initViewport(bundle, model);
		if (null != this.presentModel.parameters
				&& !this.presentModel.parameters.isEmpty()) {// 请求参数
			this.presentModel.parameters.put("url",paddingParms(this.url, this.presentModel.parameters));// web加载url

		}
	}
	
    protected String paddingParms(String webUrl, HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder(webUrl);
		// Null or empty params return webUrl unchanged; otherwise base "B" with {a=1, b=2} yields
		// "B?a=1&b=2" in the map's iteration order, with keys and values appended as they are.
		if (params != null && params.size() > 0) {
			int size = params.size();
			sb.append("?");
			int i = 0;
			for (Map.Entry<String, String> tmp : params.entrySet()) {
				sb.append(tmp.getKey());
				sb.append("=");
				sb.append(tmp.getValue());
				// The counter stops at size - 1, so "&" goes between pairs but never after the
				// last one.
				if (i < size - 1) {
					sb.append("&");
					i++;
				}
			}
		}

		return sb.toString();
	}
   
}
