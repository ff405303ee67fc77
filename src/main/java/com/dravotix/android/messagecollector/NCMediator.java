/*
 * Dispatches analytics events, page start and stop, exceptions and lifecycle calls to
 * DefaultMediator, UmengMediator or both, according to a static collection type. The configuration
 * setters run on a lazily created singleton, but most of them write static state (context, type,
 * tracking flag) or the shared DefaultManager.info. setContext, setAutoCaughtException, setDebug,
 * setUserId and setAPPInfo branch on the type current at call time. Changing the type afterwards
 * does not re-apply them, so setCollectionType belongs first. The static senders read the stored
 * context, so setContext should come before them.
 */
package com.dravotix.android.messagecollector;

import android.content.Context;
import android.text.TextUtils;

import com.dravotix.android.messagecollector.mc.DefaultManager;
import com.dravotix.android.messagecollector.mc.DefaultMediator;
import com.dravotix.android.messagecollector.umeng.UmengManager;
import com.dravotix.android.messagecollector.umeng.UmengMediator;
import com.dravotix.android.messagecollector.util.Utils;

import java.util.Map;

public class NCMediator{

	/**
	 * Created on first shareInstance call and never replaced.
	 */
	private static NCMediator collector;
	public static int MC_MSG_MAX_COUNT = 5; 
	/**
	 * Written by setContext. Read by onEvent(msg), sendSimple, onException and setAPPInfo; it is
	 * null until setContext runs.
	 */
	public static Context context;
	/**
	 * Static, so setCollectionType on the instance changes routing for every later static call.
	 */
	private static MessageCollectionType collectionType = MessageCollectionType.DEFAULT;
	/**
	 * Gates only onEvent, onException, onPageStart and onPageStop; the lifecycle calls and setters
	 * ignore it.
	 */
	private static Boolean isTracking = true;
	public static final String TAG = "DataCollection";
	public static final String PAGE = "page";
	
	private String matchRule = "@";
	private Map<String, String > descMap;
	private Map<String, String > dataMap;
	/**
	 * Copied into each NCMessage when it is built, so later changes do not alter messages already
	 * created.
	 */
	public String latitude;
	public String longitude;
	
	/**
	 * With GA nothing is sent. The UMENG path passes only category, actionName and desc, so screen
	 * name and location do not reach it. It also reads msg fields directly, so msg must not be
	 * null there.
	 */
	public static final void onEvent(Context context, NCMessage msg){
		
		if(!isTracking) return;
		if(collectionType == MessageCollectionType.DEFAULT){
			DefaultMediator.sharedInstance().onEvent(msg);
		
		}else if(collectionType == MessageCollectionType.UMENG){
			UmengMediator.sharedInstance().onEvent(context, msg.category, msg.actionName, msg.desc);
		
		}else if (collectionType == MessageCollectionType.ALL){
			DefaultMediator.sharedInstance().onEvent(msg);
			UmengMediator.sharedInstance().onEvent(context, msg.category, msg.actionName, msg.desc);
		
		}
	}
	
	/**
	 * The older form: uses the context stored by setContext.
	 */
	public static final void onEvent(NCMessage msg){
		onEvent(context, msg);
	}

	/**
	 * The older form: an operation on a page with its description; seqNo is the caller's counter.
	 */
	public static final void sendSimple(String screenName, String actionName, String desc, int seqNo){
		// NCType.Operation is turned into its string form by the NCMessage constructor that takes
		// an NCType.
		onEvent(context, new NCMessage(screenName, actionName, NCType.Operation, desc));
	}

	/**
	 * Only DEFAULT and ALL forward exceptions; with UMENG or GA they are dropped. The category is
	 * passed in the screen-name position.
	 */
	public static final void onException(String category, Throwable ex){
		if(!isTracking) return;
		
		if(collectionType == MessageCollectionType.DEFAULT){
			DefaultMediator.sharedInstance().onException(context, category, ex);
		
		}else if (collectionType == MessageCollectionType.ALL){
			DefaultMediator.sharedInstance().onException(context, category, ex);
		
		}
	}
	
	
	/**
	 * DEFAULT builds a Page message with an empty action and the description "Page Start". UMENG
	 * uses its own page call, and ALL does both.
	 */
	public static final void onPageStart(String screenName){
		if(!isTracking) return;
		
		String log = "onPageStart - start page:" +screenName;
		
		if(collectionType == MessageCollectionType.DEFAULT){
			NCMessage msgPageStart = new NCMessage(screenName, "", NCType.Page, "Page Start");
			DefaultMediator.sharedInstance().onEvent(msgPageStart);
		
		}else if(collectionType == MessageCollectionType.UMENG){
			UmengMediator.sharedInstance().onPageStart(screenName);
		
		}else if (collectionType == MessageCollectionType.ALL){
			NCMessage msgPageStart = new NCMessage(screenName, "", NCType.Page, "Page Start");
			DefaultMediator.sharedInstance().onEvent(msgPageStart);
			UmengMediator.sharedInstance().onPageStart(screenName);
		
		}
	}
	
	/**
	 * Mirrors onPageStart with the description "Page End" and UmengMediator.onPageEnd.
	 */
	public static final void onPageStop(String screenName){
		
		if(!isTracking) return;
		
		String log = "onPageStart - stop page:" +screenName;

		if(collectionType == MessageCollectionType.DEFAULT){
			NCMessage msgPageEnd = new NCMessage(screenName, "", NCType.Page, "Page End");
			DefaultMediator.sharedInstance().onEvent(msgPageEnd);
		
		}else if(collectionType == MessageCollectionType.UMENG){
			UmengMediator.sharedInstance().onPageEnd(screenName);
		
		}else if (collectionType == MessageCollectionType.ALL){
			NCMessage msgPageEnd = new NCMessage(screenName, "", NCType.Page, "Page End");
			DefaultMediator.sharedInstance().onEvent(msgPageEnd);
			UmengMediator.sharedInstance().onPageEnd(screenName);
		
		}
	}
	
	/**
	 * Not gated by the tracking flag; only UMENG and ALL act, while DEFAULT and GA do nothing.
	 */
	public static final void onPasue(Context context){
		
		if(collectionType == MessageCollectionType.DEFAULT){
			
		
		}else if(collectionType == MessageCollectionType.GA){
			
		
		}else if(collectionType == MessageCollectionType.UMENG){
			UmengMediator.sharedInstance().onPause(context);
		
		}else if (collectionType == MessageCollectionType.ALL){
			UmengMediator.sharedInstance().onPause(context);
		
		}
	}
	
	public static final void onResume(Context context){
		
		if(collectionType == MessageCollectionType.DEFAULT){
			
		
		}else if(collectionType == MessageCollectionType.GA){
			
		
		}else if(collectionType == MessageCollectionType.UMENG){
			UmengMediator.sharedInstance().onResume(context);
		
		}else if (collectionType == MessageCollectionType.ALL){
			UmengMediator.sharedInstance().onResume(context);
		
		}
	}
	
	/**
	 * Goes to UmengManager whatever the collection type or tracking flag.
	 */
	public static void saveOnKillProcess(Context context){
		UmengManager.sharedInstance().saveOnProcess(context);
	}
	
	/**
	 * Locking on the class for every call ensures concurrent first calls create just one instance.
	 */
	public static NCMediator shareInstance(){
		
		synchronized (NCMediator.class) {
			
			if(collector == null){
				collector = new NCMediator();
			}
			
			return collector;
		}
	}
	
	/**
	 * Assigns the static context through the instance. With GA, only the stored context changes.
	 */
	public final void setContext(Context context, String trackingId){
		this.context = context;
		
		if(collectionType == MessageCollectionType.DEFAULT){
			DefaultManager.sharedInstance().setContext(context);
		
		}else if(collectionType == MessageCollectionType.UMENG){
			UmengManager.sharedInstance().setContext(context);
		
		}else if (collectionType == MessageCollectionType.ALL){
			DefaultManager.sharedInstance().setContext(context);
			UmengManager.sharedInstance().setContext(context);
		
		}
		
	}
	
	public void setUmengAppKey(String appKey, String channelKey, boolean umEncrypt){
		UmengManager.sharedInstance().setAppKeyChannel(appKey, channelKey, umEncrypt);
	}
	
	public final void setAutoCaughtException(Boolean isAuto){
		
		if(collectionType == MessageCollectionType.DEFAULT){
			DefaultManager.sharedInstance().setAutoCaughtException(isAuto);
		
		}else if(collectionType == MessageCollectionType.UMENG){
			UmengManager.sharedInstance().setAutoCaughtException(isAuto);
		
		}else if (collectionType == MessageCollectionType.ALL){
			DefaultManager.sharedInstance().setAutoCaughtException(isAuto);
			UmengManager.sharedInstance().setAutoCaughtException(isAuto);
		
		}
		
	}
	
	public final void setCollectionType(MessageCollectionType type){
		this.collectionType = type;
		
	}
	
	public final void init(){
		// Passes false to UmengManager.openDefaultPageTrack whatever the type; page events here
		// come from onPageStart and onPageStop.
		UmengManager.sharedInstance().openDefaultPageTrack(false);
	}
	
	public final void setDebug(Boolean isDebug){
		
		if(collectionType == MessageCollectionType.DEFAULT){
		
		}else if(collectionType == MessageCollectionType.UMENG){
			UmengManager.sharedInstance().setDebugMode(isDebug);
		}else if (collectionType == MessageCollectionType.ALL){
			UmengManager.sharedInstance().setDebugMode(isDebug);
		
		}
	}
	
	public final void setIsTracking(Boolean isTracking){
		// Unboxing a null argument throws NullPointerException before the flag is changed.
		isTracking.booleanValue();
		this.isTracking = isTracking;
	}
	
	
	public final void setUserId(String userId){
		// Null becomes "0", while an empty string is kept as is. UMENG and GA store nothing.
		if(userId == null) userId = "0";
		if(collectionType == MessageCollectionType.DEFAULT){
			DefaultManager.info.userId = userId;
		
		}else if(collectionType == MessageCollectionType.UMENG){
		
		}else if (collectionType == MessageCollectionType.ALL){
			DefaultManager.info.userId = userId;
		
		}
	}
	
	public final void setClientId(String clientId){
		// Null or empty becomes "" whatever the collection type.
		DefaultManager.info.cliendId = TextUtils.isEmpty(clientId) ? "" : clientId;
	}
	
	/**
	 * Phone number, uuid and the extra content come from the stored context, so setContext must
	 * have run. Unlike setUserId, a null userId is stored as null rather than "0".
	 */
	public final void setAPPInfo(String appId, String channelId, String userId, String session){

		if(collectionType == MessageCollectionType.DEFAULT){
			DefaultManager.info.appCode = appId;
			DefaultManager.info.channelId = channelId;
			DefaultManager.info.userId = userId;
			DefaultManager.info.mobile = Utils.getPhoneNumber(context);
			DefaultManager.info.uuid = Utils.getUuid(context);
			DefaultManager.info.session = session;
			DefaultManager.info.addSepicalContent(context);
		
		}else if(collectionType == MessageCollectionType.UMENG){
			
		}else if (collectionType == MessageCollectionType.ALL){
			DefaultManager.info.appCode = appId;
			DefaultManager.info.channelId = channelId;
			DefaultManager.info.userId = userId;
			DefaultManager.info.mobile = Utils.getPhoneNumber(context);
			DefaultManager.info.uuid = Utils.getUuid(context);
			DefaultManager.info.session = session;
			DefaultManager.info.addSepicalContent(context);
		}
	}
	
	public final void setIsLogin(Boolean isLogin){
		// Only unboxes, so a null argument throws NullPointerException; nothing is stored.
		isLogin.booleanValue();
	}
	
	public void setDescMap(Map<String, String> descMap) {
		
		// The map reference is stored as given, not copied.
		this.descMap = descMap;
	}
	
	public Map<String, String> getDescMap() {
		
		return this.descMap;
	}
	
	public void setMatchRule(String matchRule) {
		
		this.matchRule = matchRule;
	}
	
	public String getMatchRule(){
		
		return this.matchRule;
	}
	
	public void setDataMap(Map<String, String> dataMap) {
		
		this.dataMap = dataMap;
	}
	
	public Map<String, String> getDataMap() {
		
		return this.dataMap;
	}
	
	public void setLocation(String latitude, String longitude){
		
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
