/*
 * Shows the user's coupon page from the web host in a WebView and sends every link the page
 * follows to CouponActiveActivity, so nothing navigates in place. Failure and retry follow the
 * same pattern as the coupon activities: the error callback hides the WebView and sets
 * isLoadFailed, and the progress callback reveals the page at 100 only while the flag is clear.
 * Tapping the error text reloads the same address.
 */
package com.dravotix.android.mongo.controller.grape;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mcore.mvvm.appbase.Route;

/*
 * 保养证 
 */
public class MaintCertificateFragment extends Fragment implements OnClickListener{
	
	private WebView cWebView;
	private TextView maint_error;
	private boolean isLoadFailed;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with a null parent, so the root's XML layout parameters are not
		// resolved against the container. The FragmentManager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_maintcertificaten,null);
		initView(rootView);
		return rootView;
	}
	
	private void initView(View view) {
		cWebView = (WebView) view.findViewById(R.id.maint_web);
		maint_error = (TextView) view.findViewById(R.id.maint_error);
		// Together these two settings make the page lay out at its own viewport width and zoom out
		// to fit the screen.
		cWebView.getSettings().setLoadWithOverviewMode(true);
		cWebView.getSettings().setUseWideViewPort(true);
		cWebView.getSettings().setJavaScriptEnabled(true);
		cWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		cWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				cWebView.setVisibility(View.GONE);
				maint_error.setVisibility(View.VISIBLE);
				isLoadFailed = true;
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(getActivity(), CouponActiveActivity.class);
				intent.putExtra("url", url);
				Route.route().nextControllerWithIntent(getActivity(), 
						CouponActiveActivity.class.getName(), 
						Route.WITHOUT_RESULTCODE, intent);
				// Returning true every time means this WebView never leaves the coupon page. Each
				// tapped address opens a new CouponActiveActivity with the address under the "url"
				// key.
				return true;
			}
		});
		cWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					if (!isLoadFailed) {
						cWebView.setVisibility(View.VISIBLE);
						maint_error.setVisibility(View.GONE);
					}
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		cWebView.loadUrl("http://web.example/app/bygj/byq.htm?userCode=" + CXBUserCenter.getInstance().getUser().userId);
		maint_error.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		if (cWebView != null) {
			cWebView.removeAllViews();
			cWebView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.maint_error:
			cWebView.loadUrl("http://web.example/app/bygj/byq.htm?userCode=" + CXBUserCenter.getInstance().getUser().userId);
			maint_error.setVisibility(View.GONE);
			isLoadFailed = false;
			break;
		}
	}
}
