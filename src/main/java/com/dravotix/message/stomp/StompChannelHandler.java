/*
 * Links the app to a STOMP broker over a websocket. connect() asks a route server for the broker
 * address and token, then opens a WSClient whose callbacks arrive here. On websocket open a STOMP
 * frame is sent, and incoming text is parsed and passed to StompMessageListener. stompState drives
 * recovery: 0 is initial, 1 reconnecting, 2 connected, 3 socket down, and 4 closed by the caller.
 * Reconnects run on a static single-thread executor with delays of 0, 10 and 20 seconds, and stop
 * after three failed tries.
 */
package com.dravotix.message.stomp;

import com.dravotix.message.stomp.heartbeat.HeartbeatMaker;
import com.dravotix.message.stomp.listener.IClientMessageListener;
import com.dravotix.message.stomp.listener.IStompChannelHelper;
import com.dravotix.message.stomp.listener.StompMessageListener;
import com.dravotix.message.stomp.message.AbstractBodyMessage;
import com.dravotix.message.stomp.message.AbstractMessage;
import com.dravotix.message.stomp.message.BaseStompMessage;
import com.dravotix.message.stomp.message.ack.AckHeader;
import com.dravotix.message.stomp.message.ack.AckMessage;
import com.dravotix.message.stomp.message.disconnect.DisconnectHeader;
import com.dravotix.message.stomp.message.disconnect.DisconnectMessage;
import com.dravotix.message.stomp.message.nack.NackHeader;
import com.dravotix.message.stomp.message.nack.NackMessage;
import com.dravotix.message.stomp.message.preconnection.ConnectionInfo;
import com.dravotix.message.stomp.message.preconnection.MessageServerAddressHelper;
import com.dravotix.message.stomp.message.send.HeartbeatMessage;
import com.dravotix.message.stomp.message.send.SendHeader;
import com.dravotix.message.stomp.message.send.SendMessage;
import com.dravotix.message.stomp.message.stomp.StompHeader;
import com.dravotix.message.stomp.message.stomp.StompMessage;
import com.dravotix.message.stomp.message.subscribe.SubscribeHeader;
import com.dravotix.message.stomp.message.subscribe.SubscribeMessage;
import com.dravotix.message.stomp.message.unsubscribe.UnsubscribeMessage;
import com.dravotix.message.stomp.parsing.StompMessageParser;
import com.dravotix.message.stomp.parsing.UnparseableException;
import com.dravotix.message.utils.MyLog;
import com.dravotix.message.websocket.WSClient;
import com.dravotix.message.websocket.WebSocketMessageListener;

import java.net.URI;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 通过channelHandler 封装StompChannel ，屏蔽掉逻辑层对stomp、websocket的依赖
// 收发stomp message
// stomp 与 socket 相互耦合，这个类把它俩联系在一起，充当一个StompChannel的角色
public class StompChannelHandler implements WebSocketMessageListener,
		IStompChannelHelper {

	/**
	 * One parser instance handles every incoming frame.
	 */
	private StompMessageParser parser = new StompMessageParser();

	private WSClient wsClient;
	private String messageHost;
	private int messagePort;
	private String token;

	/**
	 * Volatile because it is written from websocket callbacks, the reconnect thread and callers of
	 * closeConnection.
	 */
	private volatile int stompState = 0;
	/**
	 * Counts reconnect attempts since the last successful STOMP connect; onStompConnected resets
	 * it, and so does giving up after the third attempt.
	 */
	private volatile int reConnectCount = 0;

	private IClientMessageListener clientMsgListener;
	private StompMessageListener stompMsglistener;

	private HeartbeatMaker heartbeatMaker;// 心跳设置定时器管理类

	/**
	 * Set after each successful route lookup and passed back to the route server on the next
	 * connect.
	 */
	private String lastHostInfo;
	private String lastToken;

	private String plateformType;

	/**
	 * Counts heartbeat-stop events since the last received frame; the second one forces a
	 * reconnect.
	 */
	private int heartbeatStopCount = 0;


	private  String userInfo_routeUrl;//服务器的地址
	private  String userInfo_appName; //app名称
	private  String userInfo_appCode; //app标识
	private  String userInfo_deviceId;//设备id
	private  String userInfo_userId; //登陆的用户id
	private  int userInfo_versionCode; //版本号

	public StompChannelHandler(IClientMessageListener clientMsgListener,
							   String routeUrl,String appName,String appCode,String deviceId,String userId,int versionCode
							   ) {
		this.userInfo_routeUrl = routeUrl;
		this.userInfo_appName = appName;
		this.userInfo_appCode = appCode;
		this.userInfo_deviceId = deviceId;
		this.userInfo_userId = userId;
		this.userInfo_versionCode = versionCode;


		this.clientMsgListener = clientMsgListener;
		this.stompMsglistener = new StompMessageListener(
				this.clientMsgListener, this);
		this.heartbeatMaker = new HeartbeatMaker(this);
		this.stompState = 0;
	}

	/**
	 * Runs on the reconnect thread. A failed route lookup or any exception sets state 3 and
	 * re-enters connectEnter, which either schedules the next attempt or gives up.
	 */
	private void connect() {
		try {
			ConnectionInfo receiverConn = new MessageServerAddressHelper(userInfo_routeUrl)
					.connectToRouteServer(userInfo_appName,
							userInfo_appCode,
							userInfo_deviceId,
							userInfo_userId,
							userInfo_versionCode,
							lastHostInfo,
							lastToken);

			if (receiverConn == null || receiverConn.hostInfo == null) {
				this.stompState = 3;//socket断开
				heartbeatMaker.close();
				connectEnter();
				return;
			}

			// Only the host and port of the returned address are kept; URI.getPort gives -1 when
			// no port is present.
			URI stompBrokerURI = new URI(receiverConn.hostInfo);
			this.messageHost =  stompBrokerURI.getHost();
			this.messagePort = stompBrokerURI.getPort();

			this.token = receiverConn.token;
			this.plateformType = "android";
			this.lastHostInfo = receiverConn.hostInfo;

			this.wsClient = new WSClient(this.messageHost,
					this.messagePort, this);

			//建立websocket连接
			this.wsClient.connect(userInfo_routeUrl,
					userInfo_appName,
					userInfo_deviceId,
					userInfo_versionCode);
		} catch (Exception e) {
			this.stompState = 3;//socket断开
			heartbeatMaker.close();
			connectEnter();
		}
	}

	private void resetHeartbeatStopCount() {
		if (heartbeatStopCount != 0)
			heartbeatStopCount = 0;
	}

	/**
	 * 组装并发送消息
	 * 
	 * @param message
	 */
	public void broadcastMessage(BaseStompMessage<?> message) {
		// Before the first connect there is no client, so frames are silently dropped.
		if (this.wsClient == null) {
			return;
		}
		// A frame with a non-empty receipt header is registered with the listener before it is
		// sent, so a later reply can be matched against it.
		String receipt = message.getHeader().getHeaderValue("receipt");
		if (receipt != null && !"".equals(receipt)) {
			stompMsglistener.addRequestReceiptMsg(receipt, message);
			stompMsglistener.waitReceipt(receipt);
		}
		this.wsClient.sendMessage(message.toStompMessage(true));
		this.heartbeatMaker.reset();
		MyLog.e("whx", " \n\n************ 发送消息 **************** \n"
				+ message.toStompMessage(true) + "\n");

		MyLog.e("whx", "  ");
		MyLog.e("whx", "  ");
	}

	// 通道层对外API，关闭
	@Override
	public void closeConnection() {
		// The state is set to 4 first, so that onWebsocketCloseAbnormal and onHeartbeatStop return
		// early instead of reconnecting.
		this.stompState = 4;// 取消stomp重连
		AbstractMessage<DisconnectHeader> message = new DisconnectMessage(this.token);
		message.getHeader().setReceipt("disconnect");
		this.broadcastMessage(message);
		this.heartbeatMaker.close();
	}

	// 保持连接 ， 可重连
	@Override
	public synchronized void connectEnter() {
		MyLog.e("whx", "connectEnter ---- state ：" + stompState);

		if (this.stompState == 1){//正在重连
			return;
		}else if(this.stompState == 2) {//stomp连接正常
			sendHeartBeat("heartbeat");
		}else {//stomp连接非正常状态

			MyLog.i("whx", "reconnect --->  " + reConnectCount);

			if (this.reConnectCount < 3) {
				try {
					this.stompState = 1;
					this.reConnectCount++;
					Runnable task = new Runnable() {
						@Override
						public void run() {
							try {
								// Reads the counter when the task runs. Attempt 1 sleeps 0 ms,
								// attempt 2 sleeps 10000 ms, and attempt 3 sleeps 20000 ms.
								int t = (reConnectCount - 1) * 10 * 1000;
								Thread.sleep(t);
								connect();

								// Called once connect() returns, before the websocket or STOMP
								// handshake has necessarily finished.
								clientMsgListener.onReConnect();
							} catch (Exception e) {
								e.printStackTrace();
								stompState = 3;//socket连接断开
							}
						}
					};
					// The shared executor has one thread and one queue slot, so at most one
					// reconnect runs while one waits.
					executor.execute(task);

				} catch (Exception e) {
					e.printStackTrace();
					this.stompState = 3;//socket断开
				}
			} else {
				//重连3次 服务器连接不上
				this.stompState = 3;//socket断开
				this.reConnectCount = 0;
				this.clientMsgListener.onDisconnectAbnormal();
			}
		}

		MyLog.e("whx", "reConnect --------stompState -≥  " + stompState);
	}

	/**
	 * 心跳停止事件
	 */
	public void onHeartbeatStop() {
		if (this.stompState == 4) {
			return;
		}
		// A single stop event is tolerated; a second one before any frame arrives closes the
		// socket and starts a reconnect.
		if (heartbeatStopCount < 1) {
			heartbeatStopCount++;
		} else {
			MyLog.e("whx", "onHeartbeatStop");
			this.wsClient.close();//关闭连接
			this.stompState = 3;
			connectEnter();//重连
			resetHeartbeatStopCount();//重置次数
		}
	}

	// websocket 验证成功
	public void onStompConnected() {

		// Clearing the counter gives a later drop three fresh reconnect attempts.
		this.stompState = 2;
		this.reConnectCount = 0;
		this.heartbeatMaker.start();// 启动心跳
	}

	// websocket 验证失败
	public void onStompDisconnect() {
		this.stompState = 3;
		this.heartbeatMaker.close();
		this.wsClient.close();
	}

	@Override
	public void onWebSocketError() {
		MyLog.e("whx", "onWebSocketError()");
	}

	@Override
	public void onWebsocketCloseAbnormal() {
		if (this.stompState == 4) {
			return;
		}
		this.stompState = 3;
		this.heartbeatMaker.close();
		connectEnter();// 启动重连
	}

	// 与服务器断开连接 或 主动关闭连接
	@Override
	public void onWebsocketCloseSuccess() {
		MyLog.e("whx", "onWebsocketCloseSuccess()");
	}

	@Override
	public void onWebsocketMessageReceived(String origin) {//收到的原始字符串
		MyLog.e("whx", "\n\n************ 收消息 **************** \n" + origin);
		MyLog.e("whx", "  ");
		MyLog.e("whx", "  ");

		// Any incoming frame counts as proof the link is alive.
		resetHeartbeatStopCount();
		try {
			// A frame that fails to parse is logged and dropped; the connection stays up.
			BaseStompMessage<?> message = parser.parseMessage(origin);
			stompMsglistener.messageReceived(message);
		} catch (UnparseableException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onWebsocketOpen() {
		MyLog.i("whx", "websocket onWebsocketOpen ");

		// Host and token come from the latest route lookup in connect(), so this depends on
		// connect having run first.
		AbstractMessage<StompHeader> message = new StompMessage(this.messageHost, this.token);
		message.getHeader().setHeartbeat(480000, 0);
		message.getHeader().setPlateformType(
				this.plateformType);

		this.broadcastMessage(message);
	}

	@Override
	public void send(String str) {
		this.sendSendMessage(str);
	}

	public void sendAck(String receiptId) {
		AbstractMessage<AckHeader> message = new AckMessage(receiptId, this.token);
		message.getHeader().setReceipt(receiptId);
		this.broadcastMessage(message);
	}

	/**
	 * 心跳
	 * 
	 * @param destination
	 */
	public void sendHeartBeat(String destination) {
		AbstractBodyMessage<SendHeader> message = new HeartbeatMessage(destination, this.token);
		message.setBody("/n");
		this.broadcastMessage(message);
	}

	public void sendNack(String receiptId) {
		AbstractMessage<NackHeader> message = new NackMessage(receiptId, this.token);
		message.getHeader().setReceipt(receiptId);
		this.broadcastMessage(message);
	}

	public void sendSendMessage(String content) {
		// Every SEND uses the same fixed receipt value, so broadcastMessage registers each one
		// under that same key.
		String destination = "destination";//发送地址，暂时不用
		String receiptId = "receipt";//回执id

		AbstractBodyMessage<SendHeader> message = new SendMessage(destination, receiptId,
				this.token);
		message.setBody(content);
		this.broadcastMessage(message);
	}

	public void sendSubscribe(String subscribeId, String destinationId,
			SubscribeHeader.Ack ackType) {
		AbstractMessage<SubscribeHeader> message = new SubscribeMessage(subscribeId,
				destinationId, this.token);
		message.getHeader().setAck(ackType);
		// The listener receives the same ack mode as the frame before it is sent.
		message.getHeader().setReceipt("subscribe");
		this.stompMsglistener.setAck(ackType);
		this.broadcastMessage(message);
	}

	public void sendUnSubscribe(String receiptId) {
		UnsubscribeMessage message = new UnsubscribeMessage(receiptId,
				this.token);
		this.broadcastMessage(message);
	}

	// 异步重连，依次延迟0s,10s,20s
	private static ThreadFactory factory = new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r);
		}
	};
	private static final int corePoolSize = 1;
	private static final int maximumPoolSize = 1;
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
			1);// 执行前用于保持任务的队列
	/**
	 * Static, so every handler instance shares this one thread. When a new task arrives while one
	 * runs and one waits, DiscardOldestPolicy drops the waiting task in favour of the new one.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
			corePoolSize, maximumPoolSize, 60, TimeUnit.SECONDS, workQueue,
			factory, new ThreadPoolExecutor.DiscardOldestPolicy());

	// 更改heartbeat 间隔
	public void setHeartBeatTime(long time) {
		// Passes the new interval straight to the heartbeat timer.
		this.heartbeatMaker.setHeartbeatTime(time);
	}

}
