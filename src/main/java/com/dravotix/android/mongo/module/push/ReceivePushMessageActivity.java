/*
 * Turns pushed notifications into app navigation and message handling. An opened notification
 * launches this activity, which reads customData from the "extras" JSON, builds a DLinkModel,
 * caches it and hands off to DLinkUtil before finishing at once, so it never shows a screen.
 * Foreground custom messages arrive instead through the nested MessageReceiver, which builds an
 * SCNotification, passes it to the app's PushClient and forces a logout for mark type 9999. The
 * static isForeground flag decides whether both push receivers send that broadcast.
 */
package com.dravotix.android.mongo.module.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.event.ForceLogoutEvent;
import com.dravotix.android.mongo.module.deeplink.DLinkModel;
import com.dravotix.android.mongo.module.deeplink.DLinkUtil;
import com.dravotix.android.mongo.route.ActionDefine;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.android.util.rx.RxBus;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.message.client.PushClient;
import com.dravotix.message.client.SCNotification;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivePushMessageActivity extends Activity {

    private static final String TAG = ReceivePushMessageActivity.class.getSimpleName();

    public static final String MESSAGE_RECEIVED_ACTION = "com.dravotix.android.mongo.MESSAGE_RECEIVED_ACTION";
    public static final String HAS_NEW_ACTIVITY = "HAS_NEW_ACTIVITY";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * This markType value means a forced logout: it suppresses the message-center fallback in
     * onCreate and triggers the logout in dispatchMessge.
     */
    public static final String MARK_TYPE_FORCE_LOGOUT = "9999";
    /** 通知消息 */
    public static final String MARK_TYPE_MESSAGE = "0";
    /** 后台消息 */
    public static final String MARK_TYPE_ACTIVITY = "3";

    /** 会员招募优惠推送 */
    public final static String MARK_TYPE_MEMBER_RECRUIT_COUNPONS = "7";

    /** 多狼券支付订单 推送 */
    public final static String MARK_TYPE_FOR_COUPON_ORDER = "9995";

    /** 取消订单推送 */
    public final static String MARK_TYPE_FOR_CANCEL_ORDER = "9996";


    /** 菜藤 订单消息推送 */
    public final static String MARK_TYPE_FOR_GRAPE = "9998";

    /** 服务单 订单消息推送 9997 */
    public final static String MARK_TYPE_FOR_ORDER = "9997";

    /** 沃车 订单消息推送 */
    public final static String MARK_TYPE_FOR_CXH_ORDER = "6999";

    /** 沃车 取消订单*/
    public final static String MARK_TYPE_FOR_CXH_CANCEL_ORDER = "6998";

    /** 车小家推送 */
    public final static String MARK_TYPE_FOR_CXJ = "6997";

    /** 违章推送 */
    public final static String MARK_TYPE_PECCANCY = "5";
    /** 违章提醒推送 */
    public final static String MARK_TYPE_REMIND_PECCANCY = "6";


    /**
     * Static and initialised to empty; onCreate declares a local msgCode of the same name, so it
     * never writes this field.
     */
    public static String msgCode = "";

    /**
     * Both push receivers read this flag before they broadcast a custom message; it starts true,
     * so broadcasts are sent until something sets it false.
     */
    public static boolean isForeground = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DLinkModel deepLinkModel;
        Map<String, String> customDataMap = null;
        try {

            if (getIntent().getStringExtra("extras") != null) {
                // If the extras are absent or are not valid JSON, customDataMap stays null and the
                // activity finishes without any navigation.
                customDataMap = SCNotification.parseCustomData(new JSONObject(getIntent().getStringExtra("extras")).optString("customData"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != customDataMap) {

            String action = customDataMap.get("action");
            String isNative = customDataMap.get("isNative");

            String msgCode = customDataMap.get("msgCode");
            String markType = customDataMap.get("markType");
            String isLogin = customDataMap.get("isLogin");

            String actionNew = customDataMap.get("actionNew");
            String isNativeNew = customDataMap.get("isNativeNew");
            String messageParam = customDataMap.get("messageParam");

            if(!TextUtils.isEmpty(messageParam)){
                // messageParam is Base64 text; it is decoded with the platform default charset
                // into a JSON string that is merged into the deep-link inputs below.
                messageParam = new String(Base64.decode(messageParam, Base64.DEFAULT));
            }

            CXLogUtil.d(TAG, "customData -> " + CXJsonUtil.toJson(customDataMap));
            CXLogUtil.d(TAG, "messageParam -> " + messageParam);

            HashMap<String, Object> params = new HashMap<>();

            deepLinkModel = new DLinkModel();
            //传递 msgCode
            if(!TextUtils.isEmpty(msgCode)){
                params.put("msgCode",msgCode);
            }

            // The new fields win whenever isNativeNew is non-empty. For example, isNativeNew "1"
            // with actionNew set replaces action and isNative and also adds the whole customData
            // as JSON under "extern". isNativeNew "0" replaces them without adding extern.
            if (!TextUtils.isEmpty(isNativeNew)){
                //如果有新的数据传递，则使用新的来打开
                action = actionNew;
                isNative = isNativeNew;
                if(!"0".equals(isNativeNew)){
                    //添加扩展参数
                    params.put("extern",CXJsonUtil.toJson(customDataMap));
                }
            }

            if(!TextUtils.isEmpty(messageParam)){
                HashMap<String,Object> messageParams = CXJsonUtil.toMapOrNull(messageParam);
                if(messageParams!=null && messageParams.size()>0){
                    // putAll runs after msgCode and extern are added, so decoded message params
                    // with those keys overwrite them.
                    params.putAll(messageParams);
                }
            }

            deepLinkModel.setAction(action);
            deepLinkModel.setNative(isNative);
            deepLinkModel.setLogin(isLogin);
            deepLinkModel.setInputs(params);

            // This is the fallback for when the action or isNative key is missing and no new
            // fields were sent. The link goes to the message center, except for forced-logout
            // pushes, which keep the parsed values.
            if ((!customDataMap.containsKey("action") || !customDataMap.containsKey("isNative")) && TextUtils.isEmpty(isNativeNew)) {
                if (MARK_TYPE_FORCE_LOGOUT.equals(markType)) {
                    //强制退出消息不跳转消息中心
                } else {
                    deepLinkModel.setAction(ActionDefine.ACTION_MESSAGE_CENTER_V40);
                    deepLinkModel.setNative("1");
                }
            }

             // The model is cached under the deeplink module key before DLinkUtil.handleAction is
             // called with this activity.
             CXCacheManager.put("deeplink", "DLink_module_key", deepLinkModel);
             CXLogUtil.d(TAG,"缓存通知数据 -" + deepLinkModel.toString());
            DLinkUtil.handleAction(ReceivePushMessageActivity.this);
        }

        // Finishing in every case keeps this activity a pass-through with no screen of its own.
        finish();
    }

    private static void dispatchMessge(Intent intent, Boolean is) {
        String messge = intent.getStringExtra(KEY_MESSAGE);
        String extras = intent.getStringExtra(KEY_EXTRAS);
        StringBuilder showMsg = new StringBuilder();
        SCNotification notification = new SCNotification();
        showMsg.append(KEY_MESSAGE + " : " + messge + "\n");

        notification.content = messge;
        if (!PushUtil.isEmpty(extras)) {

            showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // A missing notificationId or userId becomes 0; a non-numeric value throws
                // NumberFormatException, which the JSONException catch does not handle.
                notification.notificationId = Integer.parseInt(jsonObject.optString("notificationId").equals("") ? "0" : jsonObject.optString("notificationId"));
                notification.userId = Integer.parseInt(jsonObject.optString("userId").equals("") ? "0" : jsonObject.optString("userId"));
                notification.createTime = jsonObject.optString("createTime");
                notification.customData = jsonObject.optString("customData");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 将消息set进pushClient
        if (MongoApplication.pushClient != null) {
            MongoApplication.pushClient.replaceNotification(notification);
        }
        Map<String, Object> futureUserData = new HashMap<String, Object>();
        futureUserData.put("kMsgClientNotificationUserInfoKey", notification);

        Map<String, String> customDataMap = SCNotification.parseCustomData(notification.customData);

            // A forced logout applies only to a logged-in user. While the application is alive, a
            // ForceLogoutEvent is posted on RxBus; otherwise only the stored password is cleared.
            if (CXBUserCenter.getInstance().isLogin() && MARK_TYPE_FORCE_LOGOUT.equals(customDataMap.get("markType"))) {
                if (CXBaseApplication.isApplicationAlive()) {
                    RxBus.post(new ForceLogoutEvent());
                } else {
                    CXUserManager.INSTANCE.setUserPassword(null);
                }
            }

    }

    /**
     * This is the target of the explicit broadcasts sent by both push receivers; intents with any
     * other action are ignored.
     */
    public static class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                dispatchMessge(intent, true);
            }
        }
    }
}
