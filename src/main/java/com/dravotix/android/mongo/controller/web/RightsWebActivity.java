package com.dravotix.android.mongo.controller.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.dravotix.android.spruce.jsonhandler.JsonHandler;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.RightsViewModel;
import com.dravotix.android.mongo.controller.peccancy.SelectModel;
import com.dravotix.android.mongo.controller.rights.MemberMissionActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.networkaccess.MongoRequestDataType;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.UrlObject;
import com.dravotix.android.mongo.util.AESUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 权益Activity
 */
@SuppressLint("ResourceAsColor")
public class RightsWebActivity extends BaseWebViewActivity {
	
	/**
	 * Read from baseViewModel during binding; its parameters map supplies show_code and, for some
	 * codes, url, userId and vin.
	 */
	private RightsViewModel vm;
	
	/** 权益界面的ID  */
	private int whichCode;
	
	/**
	 * Address chosen by the switch for the current show code and loaded once binding completes.
	 */
	private String whichUrl ;
	
	public SelectModel selectModel;
	
	public PeccancyCity peccancyCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		// Runs the base binding first; vm is taken from baseViewModel right after.
		super.alreadyBindBaseViewModel();
		vm = (RightsViewModel) baseViewModel;
		if (vm.parameters != null)
		{
			// The cast unboxes an Integer, so whenever parameters exist show_code must be present
			// and an Integer, or this line throws.
			whichCode = (Integer) vm.parameters.get("show_code");
			
			// Each case sets both the page address and the title text; a code with no case, such
			// as 11, sets neither.
			switch (whichCode) {
			case 1:// 积分
				// Example: user id 42 gives baseUrl + /html/my_integral.html?userid=42.
				whichUrl = new StringBuilder(String.valueOf(MongoNetworkAccessor.baseUrl)).append("/html/my_integral.html").append("?userid=").append(CXBUserCenter.getInstance().getUser().userId).toString();
				initTitleBar(R.string.title_credits, defaultLeftClickListener);
				break;
			case 2:// 权益
				// codeMyRights does nothing; the page address comes straight from the caller's url
				// parameter.
				codeMyRights();
				whichUrl = (String) vm.parameters.get("url");
				initTitleBar(R.string.title_Rights, defaultLeftClickListener);
				break;
			case 3://关于我们
				whichUrl = new StringBuilder(String.valueOf(MongoNetworkAccessor.baseUrl)).append("/html/v23/about.html").toString();
				initTitleBar(R.string.my_center_about_us, defaultLeftClickListener);
				break;
			case 4://常见问题
				whichUrl = new StringBuilder(String.valueOf(MongoNetworkAccessor.baseUrl)).append("/html/commonProblem.html").toString();
				initTitleBar(R.string.title_faq, defaultLeftClickListener);
				break;
			case 5://服务商店
				String userId = "";
				String userToken = "";
				// When logged out, both values stay empty, so the URL ends with
				// userId=&userToken=.
				if(CXBUserCenter.getInstance().isLogin()){
					userId = String.valueOf(CXBUserCenter.getInstance().getUser().userId);
					userToken = CXBUserCenter.getInstance().getUser().token;
				}
				whichUrl = new StringBuilder(String.valueOf(MongoNetworkAccessor.baseUrl)).append("/service/coupon/serviceStoreView/0?userId=").append(userId).append("&").append("userToken=").append(userToken)
						.toString();
				initTitleBar(R.string.menu_item_name_06, defaultLeftClickListener);
				break;
			case 6://我的优惠券
				// Built from the request constant GET_USER_COUPON rather than baseUrl;
				// pageFinished later replaces this title with the page's own title.
				whichUrl = new StringBuilder(String.valueOf(MongoRequestDataType.GET_USER_COUPON)).append("?userId=").append(CXBUserCenter.getInstance().getUser().userId).toString();
				initTitleBar(R.string.my_center_item_label_11, defaultLeftClickListener);
				break;
			case 7://OBD简介说明
				whichUrl = "http://www.carshare.example/box/sms/specs01/specs.shtml";
				initTitleBar(R.string.my_center_obd_explain, defaultLeftClickListener);
				break;
			case 8://联系客服
			    // Only a logged-in user gets the userId query parameter; otherwise the bare
			    // service path is loaded.
			    if(CXBUserCenter.getInstance().isLogin()){
			    whichUrl = new StringBuilder(String.valueOf(MongoNetworkAccessor.baseUrl)).append("/service/customService/getCustomServiceInfo/0?userId=")
                        .append(CXBUserCenter.getInstance().getUser().userId).toString();
			    }else{
			        whichUrl = new StringBuilder(String.valueOf(MongoNetworkAccessor.baseUrl)).append("/service/customService/getCustomServiceInfo/0").toString();
			    }
			    
			    initTitleBar(R.string.title_custom_service, defaultLeftClickListener);
			    break;
			case 9://公里数
				// The userId and vin parameter objects are appended through their toString,
				// without URL encoding.
				whichUrl = new StringBuilder(String.valueOf(MongoNetworkAccessor.CXBH_URL)).append("/trip/tripSummaryByMonthH5_cxb?user_id=")
						.append(vm.parameters.get("userId"))
						.append("&vin_code=")
						.append(vm.parameters.get("vin")).toString();
				initTitleBar(R.string.my_center_obd_km_info, defaultLeftClickListener);
				break;
			case 10://养车计划
				whichUrl = new StringBuilder(String.valueOf(MongoNetworkAccessor.SpeakVel_URL)).append("/cxb/docs/maintain.shtml").toString();
				initTitleBar(R.string.my_car_grape_plan, defaultLeftClickListener);
				break;
			case 12://第三方信息 ： 驾意险
			    // The user id is AES-encrypted and then URL-encoded, because the encrypted text
			    // may hold characters not allowed in a query string.
			    String param = AESUtils.encryptData(String.valueOf(CXBUserCenter.getInstance().getUser().userId));
			    try {
                    String uid = URLEncoder.encode(param, "UTF-8");
                    whichUrl = new StringBuilder(String.valueOf(MongoNetworkAccessor.CXPay_URL)).append("/appcxf/locaIntrodu.htm?uid=").append(uid).toString();
                    initTitleBar(R.string.my_center_item_label_16, defaultLeftClickListener);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
			default:
				break;
			}
			
			webview.loadUrl(whichUrl);
		}
		
	}

	@Override
	public void pageFinished(WebView view, String url) {
		super.pageFinished(view, url);
		// Coupon page: takes the document title, falling back to a fixed label when the page has
		// none.
		if (whichCode == 6) {
			initTitleBar(TextUtils.isEmpty(view.getTitle()) ? "优惠券" : view.getTitle(), defaultLeftClickListener);
		}
		// Code 12 rebuilds the title bar after every page, so the close button follows the
		// back-navigation state.
		if(whichCode == 12){
		    refreshTitleBar();
        }
	}
	
	public void codeMyRights(){
		//这里首次进入权益
	}
	
	@Override
	public boolean interceptUrl(WebView view, String url) {
		if (url.contains("/html/event/getMorePoints")) {
			goToGetMoreCredit();
            return true;
        }else if (url.contains("/html/call/")) {
            // Limit -1 keeps trailing empty pieces; for .../html/call/4001234, arr[1] is 4001234
            // and is dialed as is.
            String[] arr=url.split("/call/", -1);
            oldCall(arr[1]);
            return true;
        } else if (url.startsWith("cxb://")) {
            call(url);
            return true;
        }
	    return false;
	}
	
	private void goToGetMoreCredit(){
        // This screen closes before the mission screen opens, so going back from there does not
        // return here.
        finish();
        Route.route().nextController(this, MemberMissionActivity.class.getName(),
                Route.WITHOUT_RESULTCODE);
    }
    
    private void oldCall(String number){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        startActivity(intent);
    }
    
    private void call(String number){
        String encodeStr = number.split("cxb://")[1];
        try {
            String string = URLDecoder.decode(encodeStr,"UTF-8");
            UrlObject uo = JsonHandler.jsonToObject(string, UrlObject.class);
            // The dialer opens only for an object named tel whose param.text is non-empty; any
            // other object is ignored.
            if(uo != null && "tel".equals(uo.name)){
                if(uo.param != null && !TextUtils.isEmpty(uo.param.text)){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + uo.param.text));
                    startActivity(intent);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void refreshTitleBar(){
        String mTitle ;
        if(!TextUtils.isEmpty(webview.getTitle())){
            mTitle = webview.getTitle();
        }else{
            mTitle = "车享";
        }
        // Once the web history allows going back, a right-hand close button is added so the whole
        // screen can be left in one tap.
        if (webview.canGoBack()) {
            initTitleBar(mTitle, defaultLeftClickListener,
                    titleBarRightClickListener, getResources()
                    .getString(R.string.cx_used_car_close_btn));
        }else{
            initTitleBar(mTitle, defaultLeftClickListener);
        }
    }
	
	/**
	 * Finishes the activity whatever the web history holds; refreshTitleBar attaches it to the
	 * close button.
	 */
	protected View.OnClickListener titleBarRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
