/*
 * Shows a server page for the logged-in user in a WebView and reacts to links clicked inside it.
 * initViews builds getRightUrl from the user id and token, loads it and attaches
 * RightsWebViewClient. That client handles three kinds of link: reward-claim links reload the
 * page, the identification link opens BecomeMemberActivity, and invite-code links store the code
 * on the user and load a follow-up URL. Each lifecycle method and handler is split into a thin
 * entry that builds a JoinPoint from a static part, plus a static advice method. The advice runs
 * the body first and then looks up "declaringClass@methodName" in GAConfig.GACMap to send an
 * NCMediator event. The static parts must be set by the static initializer before any entry runs,
 * and getRightUrl and webView are shared by initViews, onResume, onDestroy and the client.
 */
package com.dravotix.android.mongo.controller.rights;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.GetRightsModel;
import com.dravotix.android.mongo.controller.model.VelinfoDetailViewModel;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.models.User;
import com.umeng.socialize.controller.UMSocialService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Activity state lives in instance fields, but the traced bodies and advice are mostly static
 * methods that take the activity as their first argument. That is why bodies such as initViewsBody
 * reach fields through getRightsActivity rather than this.
 */
public class GetRightsActivity extends CommonBaseActivity {
	
	/**
	 * Static join point parts, one per traced method, filled in by ajc$preClinit. Each carries the
	 * signature whose declaring type name and method name the advice joins with "@" to form the
	 * GAConfig.GACMap key.
	 */
	private static JoinPoint.StaticPart onCreateJp;
	private static JoinPoint.StaticPart initViewsJp;
	private static JoinPoint.StaticPart alreadyBindBaseViewModelJp;
	private static JoinPoint.StaticPart loadUrlJp;
	private static JoinPoint.StaticPart onResumeJp;
	private static JoinPoint.StaticPart onDestroyJp;
	private static JoinPoint.StaticPart codeBtReceiveJp;
	private static JoinPoint.StaticPart getRightUrlJp;

	static {
		// Runs when the class is initialised, before any instance exists, so every static part is
		// set by the time onCreate or any other entry builds a join point from it.
		ajc$preClinit();
	}

	private String url;
	private UMSocialService mController;
	private String shareUrl;
	/**
	 * Assigned in alreadyBindBaseViewModelBody by casting the inherited baseViewModel; a view
	 * model of another type throws ClassCastException there.
	 */
	private GetRightsModel getRightsModel;
	private String title;
	/**
	 * Full page URL with userId and userToken, built once in initViewsBody. onResume reloads it,
	 * and accessGetRightUrl returns it so the web view client can go back to it after a claim
	 * link.
	 */
	private String getRightUrl;
	private int velType;
	private String missionState;
	private VelinfoDetailViewModel presentModel;
	
	/**
	 * Assigned only in initViewsBody; onDestroyBody null-checks it for that reason, and
	 * onResumeBody relies on onCreate having bound it first.
	 */
	private WebView webView;
	/**
	 * Only wraps onCreateBody. A GAConfig.GACMap key for this method would be
	 * "com.dravotix.android.mongo.controller.rights.GetRightsActivity@onCreate".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Passes this as both this and target and the bundle as the single argument. The same
		// object goes to the advice twice, as JoinPoint and cast to ProceedingJoinPoint, which
		// works because AspectJ's Factory.makeJP returns an implementation of both.
		JoinPoint makeJP = Factory.makeJP(onCreateJp, this, this, savedInstanceState);
		onCreate_aroundBody1$advice(this, savedInstanceState, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
	}

	/**
	 * super.onCreate must come first, and the layout must be set before initViews so that
	 * findViewById can locate get_user_rights.
	 */
	private void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_user_rights);
		initViews();
	}

	private void initViews() {
		JoinPoint makeJP = Factory.makeJP(initViewsJp, this, this);
		initViewsAdvice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
	}

	/**
	 * Static so that initViewsAdvice can call it directly with the activity; every field here is
	 * reached through that argument.
	 */
	private static final void initViewsBody(GetRightsActivity getRightsActivity, JoinPoint joinPoint) {
		getRightsActivity.initTitleBar("积分任务", getRightsActivity.defaultLeftClickListener);
		getRightsActivity.webView = (WebView) getRightsActivity.findViewById(R.id.get_user_rights);
		getRightsActivity.webView.getSettings().setJavaScriptEnabled(true);
		// Requires a logged-in user: getUser() is dereferenced here and again on the next
		// statement, so an empty user center throws.
		int userId = CXBUserCenter.getInstance().getUser().userId;
		// Example: baseUrl B, userId 7 and token T give
		// "B/service/memberRecruitActivity/getUserRecuitPrizesForBanner/0?userId=7&userToken=T".
		// The token is appended without encoding, and "&userToken=" is always present for the log
		// cut that follows.
		getRightsActivity.getRightUrl = MongoNetworkAccessor.baseUrl + "/service/memberRecruitActivity/getUserRecuitPrizesForBanner/0?"
				+ "userId=" + userId + "&userToken=" + CXBUserCenter.getInstance().getUser().token;
		// the user token is left out of the log
		Log.i("getRightsUrl", getRightsActivity.getRightUrl.substring(0, getRightsActivity.getRightUrl.indexOf("&userToken=")));
		// Goes through the traced loadUrl, which both starts the load and attaches
		// RightsWebViewClient. onResume later reloads with webView.loadUrl directly, which is
		// untraced and attaches no new client.
		getRightsActivity.loadUrl(getRightsActivity.getRightUrl);
	}

	private void loadUrl(String url) {
		JoinPoint makeJP = Factory.makeJP(loadUrlJp, this, this, url);
		loadUrl_aroundBody7$advice( this, url, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
	}

	/**
	 * Starts the load and then sets a fresh client. Since this body runs once per activity, one
	 * RightsWebViewClient is attached per activity.
	 */
	private static final void loadUrlBody(GetRightsActivity getRightsActivity, String url, JoinPoint joinPoint) {
		getRightsActivity.webView.loadUrl(url);
		getRightsActivity.webView.setWebViewClient(new RightsWebViewClient(getRightsActivity));
	}
	
	/**
	 * Static nested client that holds the activity explicitly. Through that reference it calls
	 * codeBtReceive, reads getRightUrl and routes, and the outer class's static advice can still
	 * reach its private bodies.
	 */
	private static class RightsWebViewClient extends WebViewClient{
		
		private static JoinPoint.StaticPart onPageFinishedJp;
		private static JoinPoint.StaticPart shouldOverrideUrlLoadingJp;

		static {
			// Separate factory from the one in ajc$preClinit, created with
			// RightsWebViewClient.class so that its static parts belong to this nested class.
			Factory factory = new Factory("GetRightsActivity.java", RightsWebViewClient.class);
			// The declaring type here is "GetRightsActivity$RightsWebViewClient". That
			// string is what the advice uses to build GAConfig keys, e.g.
			// "com.dravotix.android.mongo.controller.rights.GetRightsActivity$RightsWebViewClient@onPageFinished".
			onPageFinishedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageFinished", "com.dravotix.android.mongo.controller.rights.GetRightsActivity$RightsWebViewClient", "android.webkit.WebView:java.lang.String", "view:url", "", "void"), 66);
			// Declared as returning boolean to match the body. The advice returns that value
			// boxed, and shouldOverrideUrlLoading unboxes it.
			shouldOverrideUrlLoadingJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.dravotix.android.mongo.controller.rights.GetRightsActivity$RightsWebViewClient", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 72);
		}

		/**
		 * Activity that owns the WebView; it serves as the context for Route navigation and as the
		 * source of getRightUrl.
		 */
		private final GetRightsActivity activity;

		/**
		 * Package-private constructor, used only by loadUrlBody, which passes the activity that is
		 * loading the page.
		 */
		RightsWebViewClient(GetRightsActivity activity){
			this.activity = activity;
		} @Override
		public void onPageFinished(WebView view, String url) {
			// Packs view and url as the two join point arguments. The advice calls
			// onPageFinishedBody before it sends any event.
			JoinPoint makeJP = Factory.makeJP(onPageFinishedJp, this, this,view,url);
			onPageFinished_aroundBody1$advice(this,view,url, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
		}

		private void onPageFinishedBody(WebView view, String url, JoinPoint joinPoint) {
			// Keeps WebViewClient's default behaviour and then logs the finished URL under the
			// urlTest tag.
			super.onPageFinished(view, url);
			Log.i("urlTest", "加载完之后：" + url);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Wrapped the same way as onPageFinished, except that the advice's result is the
			// body's decision and is handed back to the WebView.
			JoinPoint makeJP = Factory.makeJP(shouldOverrideUrlLoadingJp, this, this,view,url);
			Object aspectOf = shouldOverrideUrlLoading_aroundBody3$advice(this,view,url, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
			// Unboxing cast. The advice returns the body's boolean boxed, so the value here is
			// never null.
			return (Boolean) aspectOf;
		}
		
		/**
		 * Returns true for the three handled URL families, so the WebView does not load them
		 * itself; anything else gets the default WebViewClient answer. The checks run in order, so
		 * a URL containing more than one fragment takes the first matching branch.
		 */
		private boolean shouldOverrideUrlLoadingBody(WebView view, String url, JoinPoint joinPoint) {
			Log.i("urlTest", url);
			boolean flag = true;
			// Claim links for fare or coupons: the traced codeBtReceive sends its mapped event, if
			// any, and then the original getRightUrl is loaded into the same view.
			if (url.contains("/notification/getRight/fare") || url.contains("/notification/getRight/coupons")) {
				Log.i("detailTest", "点击了领取按钮");
				activity.codeBtReceive();
				// Reads getRightUrl through accessGetRightUrl, whose advice reports under a key
				// ending in @access$0, not @accessGetRightUrl.
				view.loadUrl(accessGetRightUrl(activity));
			} else if(url.contains("/user/identification")){
		    	// Both shared flags get their new values before the route call, so they already
		    	// hold them when BecomeMemberActivity is created.
		    	MemberMissionActivity.isFromFirst = false;
		    	MongoApplication.getInstance().fromMemberOrCar = true;
				// Navigates by class name and asks for no result code. The clicked URL itself is
				// not loaded, because flag stays true.
				Route.route().nextController(activity, BecomeMemberActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}else if(url.contains("/storage/inviteCode")){
				// Values are taken by position after splitting on '&', not by key name. Example:
				// "H/storage/inviteCode?x=1&missionState=2&code=AB%20C" gives parts[1]
				// "missionState=2" and parts[2] "code=AB%20C", so missionState is "2" and code is
				// "AB C".
				String[] str = url.split("&");
				String missionState = queryValue(str, 1);
				String code = queryValue(str, 2);
				// If either value is missing, nothing is loaded but true is still returned, so the
				// click is consumed with no visible effect.
				if (missionState != null && code != null) {
					// The user object is changed and stored back with setUser, so the new
					// invitationCode is held by the user center before the follow-up URL reads it.
					User user = CXBUserCenter.getInstance().getUser();
					user.invitationCode = code;
					CXBUserCenter.getInstance().setUser(user);
					// Values decoded by queryValue are re-encoded here, so "AB C" goes out as
					// "AB%20C". userId and token are appended as they are.
					String loadUrl = MongoNetworkAccessor.baseUrl + "/service/memberRecruitActivity/getUserRecuitPrizesByInviteCode/0?"
						+ "userId=" + user.userId + "&missionState=" + Uri.encode(missionState)
						+"&inviteCode=" + Uri.encode(user.invitationCode) + "&userToken=" + user.token;
					view.loadUrl(loadUrl);
				}
			}
			else {
				// The default answer decides whether the WebView loads this URL itself.
				flag = super.shouldOverrideUrlLoading(view, url);
			}
			return flag;
		}

		/**
		 * Returns the decoded text after the first '=' of parts[index], or null when index is past
		 * the end or the part has no '='. The limit of 2 keeps any later '=' signs, so "code=a=b"
		 * yields "a=b".
		 */
		private static String queryValue(String[] parts, int index) {
			if (index >= parts.length) {
				return null;
			}
			String[] pair = parts[index].split("=", 2);
			return pair.length == 2 ? Uri.decode(pair[1]) : null;
		}

	}
	
	

	@Override
	public void alreadyBindBaseViewModel() {
		// Traced override that reports under the key ending in @alreadyBindBaseViewModel once the
		// body has run.
		JoinPoint makeJP = Factory.makeJP(alreadyBindBaseViewModelJp, this, this);
		alreadyBindBaseViewModel_aroundBody5$advice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);

	}

	/**
	 * Calls the parent first and then reads baseViewModel, so anything the parent sets on that
	 * field is what the cast sees.
	 */
	private void alreadyBindBaseViewModelBody(JoinPoint joinPoint) {
		super.alreadyBindBaseViewModel();
		getRightsModel = (GetRightsModel) baseViewModel;
	}
	
	@Override
	protected void onResume() {
		
		// Traced like onCreate, with a key ending in @onResume, so an event lookup happens on
		// every resume.
		JoinPoint makeJP = Factory.makeJP(onResumeJp, this, this);
		onResume_aroundBody9$advice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
	}
	
	/**
	 * Reloads getRightUrl on every resume, including the first one straight after onCreate and any
	 * return from BecomeMemberActivity. It uses webView directly, so initViews must already have
	 * run, which onCreate ensures.
	 */
	private void onResumeBody(JoinPoint joinPoint) {
		super.onResume();
		
		webView.loadUrl(getRightUrl);
	}

	@Override
	protected void onDestroy() {
		
		// Traced entry; the advice runs the teardown and only then does the lookup for the key
		// ending in @onDestroy.
		JoinPoint makeJP = Factory.makeJP(onDestroyJp, this, this);
		onDestroy_aroundBody11$advice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
	}
	/**
	 * Clears child views and destroys the WebView before super.onDestroy. The null check covers an
	 * activity destroyed before initViewsBody bound webView.
	 */
	private void onDestroyBody(JoinPoint joinPoint) {
		if (webView != null){
	        webView.removeAllViews();
	        webView.destroy();
	    }
	    super.onDestroy();
	}

	public void codeBtReceive() {
		JoinPoint makeJP = Factory.makeJP(codeBtReceiveJp, this, this);
		codeBtReceive_aroundBody13$advice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);

	}
	/**
	 * Empty: anything observable from a claim click comes from the advice around it.
	 */
	private static final void codeBtReceiveBody(GetRightsActivity getRightsActivity,JoinPoint joinPoint) {
		
	}

	/*
	 * <p>Traced read of getRightUrl for the web view client
	 */
	static String accessGetRightUrl(GetRightsActivity getRightsActivity) {
		// Null this and target, because the static part describes a static accessor; the activity
		// is the single argument.
		final JoinPoint thisJoinPoint = Factory.makeJP(getRightUrlJp, null, null, getRightsActivity);
		return (String) accessGetRightUrl_aroundBody15$advice(getRightsActivity, thisJoinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
	}

	/*
	 * <p>Discription:[处理getRightUrl读取的切面]
	 */
	private static final Object accessGetRightUrl_aroundBody15$advice(GetRightsActivity getRightsActivity, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
		// The field is read before the analytics step, so the returned URL does not depend on
		// anything the event sending does.
		String result = getRightsActivity.getRightUrl;
	        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
	        String className = methodSignature.getDeclaringType().getName();
	        String methodName = methodSignature.getName();
	        // Mapped values work like this: "P1@page" sends code P1 as NCType.Page, "P1@tap" sends
	        // P1 as NCType.Operation, and plain "P1" sends P1 as NCType.Operation.
	        if(GAConfig.GACMap.containsKey( className + "@" + methodName )){
	        	String gacode = GAConfig.GACMap.get(className + "@" + methodName);
	        	String remark = className + " - " + methodName + " & " + gacode;
	        	if(gacode != null){
	        		// indexOf > 0 needs text before the '@'. For "@page" the index is 0, so the
	        		// whole string is sent as an Operation code.
	        		if(gacode.indexOf("@") > 0){
	        			String gacode2 = gacode.split("@")[0];
	        			if("page".equals(gacode.split("@")[1])){
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}else{
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}
			    		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 ));
	        		}else{
	        			NCMediator.onEvent(new NCMessage(gacode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode )));
		        		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode ));
	        		}
	        	}else{
	        		// Reached only when the key is present but maps to null; a key that is not in
	        		// the map skips the whole block without any log.
	        		LogUtils.e(TraceAspect.class.getSimpleName(), className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	        	}
	        }
	        return result;
	}


	/**
	 * Creates one static part per traced activity method. The method name strings here become the
	 * second half of each GAConfig key, so renaming a Java method without changing its string here
	 * keeps analytics on the old name.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("GetRightsActivity.java", GetRightsActivity.class);
		
		onCreateJp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.dravotix.android.mongo.controller.rights.GetRightsActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 31);
		initViewsJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initViews", "com.dravotix.android.mongo.controller.rights.GetRightsActivity", "", "", "", "void"), 43);
		alreadyBindBaseViewModelJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "alreadyBindBaseViewModel", "com.dravotix.android.mongo.controller.rights.GetRightsActivity", "", "", "", "void"), 56);
		loadUrlJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadUrl", "com.dravotix.android.mongo.controller.rights.GetRightsActivity", "java.lang.String", "url", "", "void"), 62);
		onResumeJp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.dravotix.android.mongo.controller.rights.GetRightsActivity", "", "", "", "void"), 106);
		onDestroyJp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.dravotix.android.mongo.controller.rights.GetRightsActivity", "", "", "", "void"), 131);
		codeBtReceiveJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "codeBtReceive", "com.dravotix.android.mongo.controller.rights.GetRightsActivity", "", "", "", "void"), 140);
		// The name recorded here is "access$0", so accessGetRightUrl reports under
		// "com.dravotix.android.mongo.controller.rights.GetRightsActivity@access$0", and a GACMap
		// entry for it must use that name.
		getRightUrlJp = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$0", "com.dravotix.android.mongo.controller.rights.GetRightsActivity", "com.dravotix.android.mongo.controller.rights.GetRightsActivity", "arg0", "", "java.lang.String"), 28);
	}

	
		    
	    /*
	     * <p>Discription:[处理onCreate方法的切面]
	     */
	    private static final Object onCreate_aroundBody1$advice(GetRightsActivity getRightsActivity,
	    		Bundle savedInstanceState, JoinPoint makeJP, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
	    	// Body first, then analytics, so no event is sent if onCreateBody throws. On start the
	    	// lookups happen in the order loadUrl, initViews, onCreate, because each nested advice
	    	// finishes before its caller's. result stays null since onCreate is void.
	    	getRightsActivity.onCreateBody(savedInstanceState, makeJP);
	    	
	        Object result = null;
	        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
	        String className = methodSignature.getDeclaringType().getName();
	        String methodName = methodSignature.getName();
	        if(GAConfig.GACMap.containsKey( className + "@" + methodName )){
	        	String gacode = GAConfig.GACMap.get(className + "@" + methodName);
	        	String remark = className + " - " + methodName + " & " + gacode;
	        	if(gacode != null){
	        		if(gacode.indexOf("@") > 0){
	        			String gacode2 = gacode.split("@")[0];
	        			if("page".equals(gacode.split("@")[1])){
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}else{
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}
			    		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 ));
	        		}else{
	        			NCMediator.onEvent(new NCMessage(gacode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode )));
		        		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode ));
	        		}
	        	}else{
	        		LogUtils.e(TraceAspect.class.getSimpleName(), className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	        	}
	        }
	        return result;
	    }
	    
	    

	    
	    
	    /*
	     * <p>Discription:[处理alreadyBindBaseViewModel方法的切面]
	     */
	    private static final Object  alreadyBindBaseViewModel_aroundBody5$advice(GetRightsActivity getRightsActivity, 
	    		JoinPoint makeJP, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
	    	// The ProceedingJoinPoint is passed on to the body, which ignores it; the lookup uses
	    	// the signature of alreadyBindBaseViewModelJp.
	    	getRightsActivity.alreadyBindBaseViewModelBody(proceedingJoinPoint);
	    	
	        Object result = null;
	        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
	        String className = methodSignature.getDeclaringType().getName();
	        String methodName = methodSignature.getName();
	        if(GAConfig.GACMap.containsKey( className + "@" + methodName )){
	        	String gacode = GAConfig.GACMap.get(className + "@" + methodName);
	        	String remark = className + " - " + methodName + " & " + gacode;
	        	if(gacode != null){
	        		if(gacode.indexOf("@") > 0){
	        			String gacode2 = gacode.split("@")[0];
	        			if("page".equals(gacode.split("@")[1])){
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}else{
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}
			    		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 ));
	        		}else{
	        			NCMediator.onEvent(new NCMessage(gacode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode )));
		        		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode ));
	        		}
	        	}else{
	        		LogUtils.e(TraceAspect.class.getSimpleName(), className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	        	}
	        }
	        return result;
	    }

	    
	    

		    
	    /*
	     * <p>Discription:[处理loadUrl方法的切面]
	     */
	    private static final Object loadUrl_aroundBody7$advice(GetRightsActivity getRightsActivity, 
	    		String url, JoinPoint makeJP, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
	    	// The static loadUrlBody is called through the instance, and the explicit activity
	    	// argument is what the body uses.
	    	getRightsActivity.loadUrlBody(getRightsActivity, url, proceedingJoinPoint);
	    	
	        Object result = null;
	        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
	        String className = methodSignature.getDeclaringType().getName();
	        String methodName = methodSignature.getName();
	        if(GAConfig.GACMap.containsKey( className + "@" + methodName )){
	        	String gacode = GAConfig.GACMap.get(className + "@" + methodName);
	        	String remark = className + " - " + methodName + " & " + gacode;
	        	if(gacode != null){
	        		if(gacode.indexOf("@") > 0){
	        			String gacode2 = gacode.split("@")[0];
	        			if("page".equals(gacode.split("@")[1])){
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}else{
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}
			    		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 ));
	        		}else{
	        			NCMediator.onEvent(new NCMessage(gacode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode )));
		        		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode ));
	        		}
	        	}else{
	        		LogUtils.e(TraceAspect.class.getSimpleName(), className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	        	}
	        }
	        return result;
	    }

	    
	    

	    
	    /*
	     * <p>Discription:[处理onPageFinished方法的切面]
	     */
	    private static final Object onPageFinished_aroundBody1$advice(GetRightsActivity.RightsWebViewClient rightsWebViewClient, 
	    		WebView view, String url, JoinPoint makeJP, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
	    	// The body runs before the lookup, so super.onPageFinished and the log happen even
	    	// when the key has no GACMap entry.
	    	rightsWebViewClient.onPageFinishedBody(view,url,proceedingJoinPoint);
	    	
	        Object result = null;
	        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
	        String className = methodSignature.getDeclaringType().getName();
	        String methodName = methodSignature.getName();
	        if(GAConfig.GACMap.containsKey( className + "@" + methodName )){
	        	String gacode = GAConfig.GACMap.get(className + "@" + methodName);
	        	String remark = className + " - " + methodName + " & " + gacode;
	        	if(gacode != null){
	        		if(gacode.indexOf("@") > 0){
	        			String gacode2 = gacode.split("@")[0];
	        			if("page".equals(gacode.split("@")[1])){
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}else{
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}
			    		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 ));
	        		}else{
	        			NCMediator.onEvent(new NCMessage(gacode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode )));
		        		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode ));
	        		}
	        	}else{
	        		LogUtils.e(TraceAspect.class.getSimpleName(), className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	        	}
	        }
	        return result;
	    }

	    
	    

		    
	    /*
	     * <p>Discription:[处理shouldOverrideUrlLoading方法的切面]
	     */
	    private static final Object shouldOverrideUrlLoading_aroundBody3$advice(GetRightsActivity.RightsWebViewClient rightsWebViewClient, 
	    		WebView view, String url, JoinPoint makeJP, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
	        // The only advice besides accessGetRightUrl's that keeps a body value. result holds
	        // the boxed boolean and is returned after the event step, so analytics never change
	        // what the WebView is told.
	        Object result = rightsWebViewClient.shouldOverrideUrlLoadingBody(view, url, proceedingJoinPoint);
	        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
	        String className = methodSignature.getDeclaringType().getName();
	        String methodName = methodSignature.getName();
	        if(GAConfig.GACMap.containsKey( className + "@" + methodName )){
	        	String gacode = GAConfig.GACMap.get(className + "@" + methodName);
	        	String remark = className + " - " + methodName + " & " + gacode;
	        	if(gacode != null){
	        		if(gacode.indexOf("@") > 0){
	        			String gacode2 = gacode.split("@")[0];
	        			if("page".equals(gacode.split("@")[1])){
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}else{
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}
			    		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 ));
	        		}else{
	        			NCMediator.onEvent(new NCMessage(gacode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode )));
		        		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode ));
	        		}
	        	}else{
	        		LogUtils.e(TraceAspect.class.getSimpleName(), className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	        	}
	        }
	        return result;
	    }

	    
	    

	    
	    /*
	     * <p>Discription:[处理onDestroy方法的切面]
	     */
	    private static final Object onDestroy_aroundBody11$advice(GetRightsActivity getRightsActivity, 
	    		JoinPoint makeJP, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
	    	// The lookup runs after super.onDestroy has returned. It reads only the static map,
	    	// the join point and the aspect, none of which belong to the destroyed WebView.
	    	getRightsActivity.onDestroyBody(proceedingJoinPoint);
	    	
	        Object result = null;
	        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
	        String className = methodSignature.getDeclaringType().getName();
	        String methodName = methodSignature.getName();
	        if(GAConfig.GACMap.containsKey( className + "@" + methodName )){
	        	String gacode = GAConfig.GACMap.get(className + "@" + methodName);
	        	String remark = className + " - " + methodName + " & " + gacode;
	        	if(gacode != null){
	        		if(gacode.indexOf("@") > 0){
	        			String gacode2 = gacode.split("@")[0];
	        			if("page".equals(gacode.split("@")[1])){
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}else{
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}
			    		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 ));
	        		}else{
	        			NCMediator.onEvent(new NCMessage(gacode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode )));
		        		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode ));
	        		}
	        	}else{
	        		LogUtils.e(TraceAspect.class.getSimpleName(), className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	        	}
	        }
	        return result;
	    }

	    
	    

	    
	    /*
	     * <p>Discription:[处理onResume方法的切面]
	     */
	    private static final Object onResume_aroundBody9$advice(GetRightsActivity getRightsActivity, 
	    		JoinPoint makeJP, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
	    	// onResumeBody reloads the page before the event is sent, and this lookup repeats on
	    	// each resume.
	    	getRightsActivity.onResumeBody(proceedingJoinPoint);
	    	
	        Object result = null;
	        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
	        String className = methodSignature.getDeclaringType().getName();
	        String methodName = methodSignature.getName();
	        if(GAConfig.GACMap.containsKey( className + "@" + methodName )){
	        	String gacode = GAConfig.GACMap.get(className + "@" + methodName);
	        	String remark = className + " - " + methodName + " & " + gacode;
	        	if(gacode != null){
	        		if(gacode.indexOf("@") > 0){
	        			String gacode2 = gacode.split("@")[0];
	        			if("page".equals(gacode.split("@")[1])){
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}else{
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}
			    		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 ));
	        		}else{
	        			NCMediator.onEvent(new NCMessage(gacode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode )));
		        		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode ));
	        		}
	        	}else{
	        		LogUtils.e(TraceAspect.class.getSimpleName(), className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	        	}
	        }
	        return result;
	    }

	    
	    

		    
	    /*
	     * <p>Discription:[处理codeBtReceive方法的切面]
	     */
	    private static final Object codeBtReceive_aroundBody13$advice(GetRightsActivity getRightsActivity, 
	    		JoinPoint makeJP, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
	    	// Calls the static codeBtReceiveBody through the instance. Because that body is empty,
	    	// this method's work is only the GACMap lookup.
	    	getRightsActivity.codeBtReceiveBody(getRightsActivity, proceedingJoinPoint);
	    	
	        Object result = null;
	        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
	        String className = methodSignature.getDeclaringType().getName();
	        String methodName = methodSignature.getName();
	        if(GAConfig.GACMap.containsKey( className + "@" + methodName )){
	        	String gacode = GAConfig.GACMap.get(className + "@" + methodName);
	        	String remark = className + " - " + methodName + " & " + gacode;
	        	if(gacode != null){
	        		if(gacode.indexOf("@") > 0){
	        			String gacode2 = gacode.split("@")[0];
	        			if("page".equals(gacode.split("@")[1])){
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}else{
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}
			    		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 ));
	        		}else{
	        			NCMediator.onEvent(new NCMessage(gacode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode )));
		        		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode ));
	        		}
	        	}else{
	        		LogUtils.e(TraceAspect.class.getSimpleName(), className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	        	}
	        }
	        return result;
	    }

	    
	    

	    
	    /*
	     * <p>Discription:[处理initViews方法的切面]
	     */
	    private static final Object initViewsAdvice(GetRightsActivity getRightsActivity, 
	    		JoinPoint makeJP, TraceAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
	    	// Builds the URL and starts loading before the lookup for @initViews. The nested
	    	// loadUrl advice sends its own event first, so an initViews event always follows a
	    	// loadUrl one.
	    	initViewsBody(getRightsActivity, proceedingJoinPoint);
	    	
	        Object result = null;
	        final MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
	        String className = methodSignature.getDeclaringType().getName();
	        String methodName = methodSignature.getName();
	        if(GAConfig.GACMap.containsKey( className + "@" + methodName )){
	        	String gacode = GAConfig.GACMap.get(className + "@" + methodName);
	        	String remark = className + " - " + methodName + " & " + gacode;
	        	if(gacode != null){
	        		if(gacode.indexOf("@") > 0){
	        			String gacode2 = gacode.split("@")[0];
	        			if("page".equals(gacode.split("@")[1])){
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}else{
	        				NCMediator.onEvent(new NCMessage(gacode2, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 )));
	        			}
			    		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode2 ));
	        		}else{
	        			NCMediator.onEvent(new NCMessage(gacode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode )));
		        		LogUtils.e(TraceAspect.class.getSimpleName(), remark + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, gacode ));
	        		}
	        	}else{
	        		LogUtils.e(TraceAspect.class.getSimpleName(), className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	        	}
	        }
	        return result;
	    }

	
}
