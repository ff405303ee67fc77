/*
 * Handles link clicks inside the embedded web page. A link containing "FREEXI" either shows a
 * toast asking the user to complete verification first, or starts the "bringUserWashCarCoupon"
 * task with the user id. A link containing "call" dials the service number. Any other link falls
 * through to default WebView loading.
 */
package com.dravotix.android.mongo.controller.web;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.mongo.base.cache.CXBUserCenter;

import java.util.HashMap;
import java.util.Map;

class CXBWebViewActivityCouponClient extends WebViewClient
{
	CXBWebViewActivityCouponClient(	final CXBWebViewActivity activity)
	{
		this.activity = activity;
	}
	
	final CXBWebViewActivity activity;
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url)  // ①TraceAspect.trace
	{
		Log.i("TAG", url);
		
		// Substring checks run in order, so a URL containing both "FREEXI" and "call" takes the
		// coupon branch.
		if (url.contains("FREEXI"))
		{
			// This is a substring match, so any memberLevel containing the digit 1, such as "1" or
			// "10", gets the toast instead of the coupon.
			if (CXBUserCenter.getInstance().getUser().memberLevel.contains("1"))
			{
				activity.showToast("请先完成认证再来领取吧！");
				return true;
			}
			else
			{
				activity.showProgress();
				final Map<String,String> params = new HashMap<String,String>();
				// Appending "" turns the id into a String for the parameter map.
				params.put("userId", CXBWebViewActivity.getUserId(activity) + "");
				activity.doTask("bringUserWashCarCoupon", params);
				return true;
			}
			
		}
		else if (url.contains("call"))
		{
			activity.callPhone(activity,"4000-000-000");
			return true;
		}
		
		return super.shouldOverrideUrlLoading(view, url);
	}
}
