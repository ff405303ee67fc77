/*
 * WebView screen that loads a page given in the view model's parameters and intercepts some of its
 * links. onCreate stores the user's id and token and sets up the WebView; alreadyBindBaseViewModel
 * reads targetUrl and title, installs the WebViewClient and loads the page. Phone links open the
 * dialer, and present-list links on the page's own host are reloaded with the id and token added.
 * The apply link opens a confirm dialog that runs peccancyNotificationApply. refreshData then
 * chains that task into getUserInfo and opens the car list.
 */
package com.dravotix.android.mongo.controller.peccancy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.ShowUsePeccanyViewModel;
import com.dravotix.android.mongo.controller.mycenter.MyCarListActivity;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.LogUtil;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.HashMap;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class ShowUsePeccanyActivity extends MongoBaseActivity{
    private WebView mWebView;
	private ShowUsePeccanyViewModel showUsePeccanyViewModel;
	private String url;
	// Both are taken once in onCreate from the cached user and are only added to present-list
	// URLs.
	private String userId;
	private String userToken;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rights_detail);
		User user = CXBUserCenter.getInstance().getUser();
		userId = new StringBuilder().append(user.userId).toString();
		userToken = user.token;
		initView();
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		showUsePeccanyViewModel = (ShowUsePeccanyViewModel) this.baseViewModel;
		 url = (String) showUsePeccanyViewModel.parameters.get("targetUrl");
		 String title = (String) showUsePeccanyViewModel.parameters.get("title");
		 initTitleBar(title, defaultLeftClickListener);
        initWebViewListener(url);
	}
	
	private void initView(){
		 mWebView = (WebView)findViewById(R.id.rights_detail_web);
		 // Together with overview mode and a wide viewport, this lays the page out to fit the
		 // screen width.
		 mWebView.setInitialScale(1) ;
	        mWebView.getSettings().setJavaScriptEnabled(true);  
	        mWebView.getSettings().setLoadWithOverviewMode(true); 
	        // Every load goes to the network and skips the cache.
	        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	        mWebView.getSettings().setUseWideViewPort(true);
	        mWebView.requestFocus();
	}
	
    private void initWebViewListener(String url) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String requestUrl) {
                boolean flag;
                if(requestUrl.contains("/call")){
                // For example, ".../call/400-123-4567" gives "400-123-4567", and after the dashes
                // are removed the dialer opens with "tel:4001234567"; a link containing "/call"
                // with no "/call/" splits into one piece and opens nothing, but it is still
                // consumed.
                String[] num = requestUrl.split("/call/", -1);
                if (num.length > 1) {
				String number = num[1].replace("-", "");
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                startActivity(intent);
                }
                flag = true;
                }else if(requestUrl.contains("service/activityPresent/findActivityPresentByUserID")
                        && isSameHost(requestUrl)){
                	StringBuilder sb = new StringBuilder(requestUrl);
                	sb.append("&userId="+userId);
                	sb.append("&userToken="+userToken);
                	flag = true;
                	String newUrl = sb.toString();
					view.loadUrl(newUrl);
                }else if(requestUrl.contains("/service/member/peccancyRightApply/event/peccancyNotificationApply")){
					callRedeem();
					flag = true;
                } else {
                    flag = super.shouldOverrideUrlLoading(view, requestUrl);
                }
                return flag;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // JavaScript is switched on again at the start and end of every page load.
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
		if(CXBUserCenter.getInstance().isLogin()&&!url.contains("?")){
			url += "?userId="+UserCenter.getInstance().getUser().userId;
		}
        LogUtil.i("TAG", "url:"+url);
        mWebView.loadUrl(url);
    }

    // Compares hosts case-insensitively; it returns false if either URL is null or the loaded page
    // has no host.
    private boolean isSameHost(String requestUrl) {
        if (url == null || requestUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(requestUrl).getHost());
    }

/**
 * 兑换特权
 */
	private void callRedeem(){
		// A new dialog is made for each apply link; only the positive button does anything,
		// sending the user's id to the peccancyNotificationApply task.
		CustomizeDialog noticeDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {
            @Override
            public void onPositiveClick(int func) {
				HashMap<String, Integer> parameters = new HashMap<String, Integer>();
				parameters.put("userId", CXBUserCenter.getInstance().getUser().userId);
				doTask("peccancyNotificationApply", parameters);
            }
            @Override
            public void onNeutralClick(int func) {

            }
            @Override
            public void onNegativeClick(int func) {

            }
            @Override
            public void onInitDown(int func) {

            }
        },15);
		noticeDialog.showDialog(0,0);
	}

	@Override
	public void refreshData(TaskToken token) {
		// A successful apply shows a toast and fetches the user info again; once that returns, the
		// car list opens and this screen closes. super runs for every token.
		if (token.method.equals("peccancyNotificationApply")){
			ToastUtils.show(this, "权益兑取成功");
			HashMap<String, Integer> parameters = new HashMap<String, Integer>();
			parameters.put("userId", CXBUserCenter.getInstance().getUser().userId);
			doTask("getUserInfo", parameters);
		}else if (token.method.equals("getUserInfo")){
			Route.route().nextController(this, MyCarListActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			finish();
		}
		super.refreshData(token);
	}

	@Override
	protected void onDestroy() {
		// The WebView's children are removed and the view destroyed before the activity itself is
		// torn down.
		if (mWebView!=null){
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		super.onDestroy();
	}
}
