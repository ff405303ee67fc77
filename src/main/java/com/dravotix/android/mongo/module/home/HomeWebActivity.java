/*
 * Web activity that, once the model's parameters are set, turns them into a query string on the
 * "url" parameter so the page loads with them.
 */
package com.dravotix.android.mongo.module.home;

import android.net.Uri;
import android.os.Bundle;

import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;

import java.util.HashMap;
import java.util.Map;

public class HomeWebActivity extends MongoWebActivity<PanelViewModel> {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewport(HashMap<String, ?> parameters, PanelViewModel model) {
		super.initViewport(parameters, model);
		
		PanelViewModel btmodel = this.myModel();
		
		// A null or empty map leaves "url" as it was given.
		if(null != btmodel.parameters && !btmodel.parameters.isEmpty()){
			
			String url = btmodel.parameters.get("url");
			url = this.paddingParms(url, btmodel.parameters);
			
			// paddingParms removed "url" from the map, so it is put back here with the built
			// address.
			btmodel.parameters.put("url", url);			
		}
	}
	
	/**
	 * 将h5参数拼接成请求url
	 * @param url url
	 * @param parameters 请求参数
	 */
	protected String paddingParms(String url, HashMap<String, String> parameters) {
		
		// Removing "url" first keeps it out of the query; for example, {url=u, a=1} gives "u?a=1".
		parameters.remove("url");
		StringBuilder buff = new StringBuilder(url);
		if (parameters != null && parameters.size() > 0) {
			int count = parameters.size();
			
			buff.append("?");
			int index = 0;
			for (Map.Entry<String, String> p : parameters.entrySet()) {
				// Keys are appended as they are and values are URL-encoded. Their order
				// follows HashMap iteration. For example, {a=1, b=2} can give "base?b=2&a=1".
				buff.append(p.getKey()).append("=").append(Uri.encode(p.getValue()));
				// The separator is written after every entry except the last, so no trailing &
				// remains.
				if (index < count - 1) {
					buff.append("&");
					index++;
				}
			}
		}
		return buff.toString();
	}
}
