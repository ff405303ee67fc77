/*
 * Web page for the user's rights. initViewport settles the url: an existing "url" parameter wins.
 * Otherwise a default is built from baseUrl plus a path and a query with city, longitude and
 * latitude. Two url endings open native pages instead and finish this one. One ending is rewritten
 * to add isSupportVersion=true.
 */
package com.dravotix.android.mongo.module.rights;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.CxjLocationManager;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.controller.assistance.AssistanceActivity;
import com.dravotix.android.mongo.module.peccancy.PeccancyActivity;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的权益
 */
@SuppressLint("ResourceAsColor")
public class RightsActivity extends MongoWebActivity<RightsActivity.RightsModel> {
	/**
	 * Taken once when the activity is created; initViewport reads and writes this model, not its
	 * viewport argument.
	 */
	private RightsModel mVModel = myModel();
	private com.dravotix.android.mongo.widget.CustomizeDialog mHuaZhuDialog;
	private String mHuaZhuCode = "";

	/**视图模型*/
	public static class RightsModel extends PanelViewModel{

		public String huazhuCode;

		@Override
		public boolean doPacks(com.dravotix.android.mcore.PanelResponse event, String code) {
			return super.doPacks(event, code);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initTitleBar(R.string.title_Rights, defaultLeftClickListener);
	}

	@Override
	public void initViewport(HashMap<String, ?> data, RightsModel viewport) {
		super.initViewport(data, viewport);
		if(mVModel.parameters == null){
			mVModel.parameters = new HashMap<>();
		}
		// A url already in the model's parameters is used as is; the default is built only when it
		// is missing.
		String url = (String)mVModel.parameters .get("url");
		if( url == null ){
			StringBuilder s
					= new StringBuilder(String.valueOf(MongoNetworkAccessor.baseUrl))
					.append("/service/cxjv3/member/getMemberRightHtmlNew/1");
			HashMap<String, String> parm = new HashMap<String, String>();
			parm.put("cityName", "" + CxjLocationManager.getLocationInfo().cityName);
			parm.put("longitude", "" +CxjLocationManager.getLocationInfo().jingDu);
			parm.put("latitude", "" + CxjLocationManager.getLocationInfo().weiDu);
			// Parameter order in the query follows HashMap iteration, so it is not fixed.
			url = paddingParms(s.toString(), parm);
		}
		// Both redirects finish this page, so the web view never loads these urls.
		if(url.endsWith("htm/event/peccancy")) {
			ActivityRouter.xNext(
					this,
					PeccancyActivity.class,
					null,
					Integer.MIN_VALUE
			);
			finish();
		} else if(url.endsWith("html/cxb/userSetting/myRights/help_description.html")) {
			//RightsActivity->AssistanceActivity
			ActivityRouter.xNext(this,
					AssistanceActivity.class,
					null,
					Integer.MIN_VALUE);
			finish();
		}else{
			// Only this page gets the isSupportVersion=true query; every other url is stored
			// unchanged.
			if(url.endsWith("/html/myRights_kaiyuan.html")){
				url = MongoNetworkAccessor.baseUrl+"/html/myRights_kaiyuan.html?isSupportVersion=true";
			}
			mVModel.parameters.put("url", url);
		}
	}

	@Override
	public void jetDataOnUiThread(RightsModel viewport, String action) {
		super.jetDataOnUiThread(viewport, action);
	}
	/**
	 * <p>拼接URL参数.</p>
	 * <pre>拼接URL参数.
	 *</pre>
	 * @param baseUrl 基础地址
	 * @param parm 参数
	 * @return 形如: "url?p1=v1&p2=v2"
	 * */
	private String paddingParms(String baseUrl, HashMap<String, String> parm) {
		StringBuilder url = new StringBuilder(baseUrl);
		// A null or empty map returns baseUrl with no "?" added.
		if(parm != null && parm.size() > 0){
			// last is the entry count and CNT counts the "&" written, so "&" follows every entry
			// but the last. With a=1, b=2, c=3 the result is "?a=1&b=2&c=3", in iteration order.
			int last = parm.size();
			int CNT = 0;
			url.append("?");
			for (Map.Entry<String, String> entry : parm.entrySet()) {
				url.append(entry.getKey());
				url.append("=");
				url.append(entry.getValue());
				if (CNT < (last - 1)) {
					url.append("&");
					CNT ++;
				}
			}
		}
		return url.toString();
	}
}
