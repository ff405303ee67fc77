/*
 * Sends selected web-page links to native actions. A link containing "event/peccancy" enters the
 * peccancy city flow, one containing "call" dials the service number, and one with the rights-page
 * path opens HotelRightsWebActivity. Every other link loads normally.
 */
package com.dravotix.android.mongo.controller.web;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.mcore.mvvm.appbase.Route;

class CXBWebViewActivityRouteClient extends WebViewClient
{
	CXBWebViewActivityRouteClient(	final CXBWebViewActivity activity)
	{
		this.activity = activity;
	}
	
	final CXBWebViewActivity activity;
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url)  // ①TraceAspect.trace
	{
		Log.i("TAG", url);
		
		if (url.contains("event/peccancy"))
		{
			com.dravotix.android.mongo.util.PeccancyUtil.enterPeccancyCity(activity);
			// Returning true marks the URL as handled, so the WebView stays on its current page.
			return true;
		}
		else if (url.contains("call"))
		{
			activity.callPhone(activity,"4000-000-000");
			return true;
		}
		else if (url.contains("/html/myRights_kaiyuan.html"))
		{
			Route.route().nextController(activity, com.dravotix.android.mongo.controller.web.HotelRightsWebActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			return true;
		}
		// Unmatched URLs get the default WebViewClient handling.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
