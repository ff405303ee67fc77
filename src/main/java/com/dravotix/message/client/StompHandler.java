/*
 * Owns the push channel for PushService. startConnect builds a PushMessageHandler and a
 * StompChannelHandler once and then enters the connection. reConnect re-enters it or asks the
 * service to rebuild it, and stopConnect closes it.
 */
package com.dravotix.message.client;

import com.dravotix.message.stomp.StompChannelHandler;
import com.dravotix.message.stomp.listener.IStompChannelHelper;
import com.dravotix.message.utils.MyLog;

import java.util.Map;

public class StompHandler {
	
	public static final String TAG = "StompHandler";
	
	private PushService context;
	
	/**
	 * Created on the first startConnect and kept afterwards; null means no connection has been
	 * configured yet.
	 */
	private IStompChannelHelper scHandler;
	
	private PushMessageHandler handler;
	
    /**
     * 重新连接消息推送服务
     */
    public void reConnect(PushService context) {
        MyLog.d(TAG, "reConnecte ---- 2 ");
        // With a channel in place it is simply re-entered; without one, the service replays its
        // stored start intent, which leads back to startConnect.
        if (null != scHandler) {
            try {
                MyLog.d("devlog", "reConnecte ---- 3");
                scHandler.connectEnter();
            } catch (Exception e) {
                MyLog.e(TAG, "reconnect failed!");
            }
        }else {
        	if(null != context){
        		context.reConnectService();
        	}else{
        		MyLog.e(TAG, "stompHandler.reConnect()--------->service == null");
        	}
        }
    }
	
	/**
	 * 启动消息推送服务连接
	 * @param isNotify 是否启用通知栏方式展现Message
	 * @param serverUrl mq服务器地址
	 * @param deviceIdentity 需要发送到服务器的设备标识
	 * @param activityMap Message内容展示时的Activity对应表
	 */
	public void startConnect(PushService context, boolean isNotify, String serverUrl,
			String applicationName, 
			String deviceIdentity, String userIdentity, int applicationVersion,
			Map<String, String> activityMap,int largeIcon,
			int smallIcon, String applicationCode) {
		MyLog.e(TAG, "startConnect() -- context is null?"+(this.context == context));
		this.context = context;
		// Both objects are built only on the first call, so later calls keep the first settings
		// and just update the stored service and enter the connection again.
		if(handler == null){
			handler =new PushMessageHandler(context, isNotify, 
					activityMap, largeIcon, smallIcon);			
		}
		if(scHandler == null){
			scHandler=new StompChannelHandler(handler, serverUrl,
					applicationName, applicationCode, 
					deviceIdentity, userIdentity,
					applicationVersion);
		}
		// Connection failures are logged and swallowed, so callers get no signal that connecting
		// failed.
		try {
			scHandler.connectEnter();
		} catch (Exception e) {
			MyLog.e(TAG, "connect failed!");
		}
	}

	
	/**
	 * 关闭消息推送服务连接
	 */
	public void stopConnect(){
		MyLog.d(TAG, "stopConnect()");
		// Does nothing before the first startConnect; errors while closing are only logged.
		if(null != scHandler){
			try {
				scHandler.closeConnection();
			} catch (Exception e) {
				MyLog.e(TAG, "stop connect failed!");
			}
		}
	}

}
