package com.dravotix.android.mongo.controller.mycenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotix.android.mcore.core.util.DeviceUtil;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mongo.widget.ProgressDialog;
import com.dravotix.torque.constants.SDKConfig;
import com.dravotix.torque.constants.SDKConstant;
import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.torque.listener.ResponseListener;
import com.dravotix.torque.torque.listener.StateListener;
import com.dravotix.torque.torque.model.Device;
import com.dravotix.torque.torque.model.ErrorResponse;
import com.dravotix.torque.torque.model.Firmware;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;
import com.dravotix.torque.util.FilesUtil;
import com.umeng.socialize.utils.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;

// Static bodies of the activity's methods and lifecycle hooks. These members are declared
// elsewhere in the class and are used here:
//   private void UpdateOtaResult(String sn, String prdVersion, String version, String userId)
//   private void checkFirmwareUpdate(String sn, String sdkVersion)
//   private void downloadFirmware()
//   private void getDeviceInfo()
//   private String getSDKVersion()
//   private void initViews()
//   private void matchDevice()
//   private void reconnectDeviceAfterDeviceRestart()
//   private void showUpgradeDialog()
//   private void upgradeFailed()
//   private void upgradeFireware()
public class UpdateOtaActivity extends CommonBaseActivity implements View.OnClickListener{

	private Button  upgradeButton;
	private TextView upgradeTextView;
	private TextView snTextView;
	private TextView hardwareVersionTextView;
	private TextView softwareVersionTextView;
	private LinearLayout upgrade_ll;
	
	private CustomizeDialog customizeDialog;
	private ProgressDialog dialog;
	
	private String sn;
	private String sdkVersion;
	private String downloadUrl;
	private String fileName;
	private File file;
	private Firmware firmware;
	private int pro = 0;
	private boolean isLastVersion = false;
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.e("obdTest", " devive fireware upgrade failed! ");
				Toast.makeText(UpdateOtaActivity.this, " 升级出现异常，请查询固件是否损坏或其他问题" , Toast.LENGTH_SHORT).show();
				if(dialog != null){
					dialog.setProgress(100);
					dialog.dismiss();
				}
				break;
			case 1:
				pro = (Integer) msg.obj;
				Log.i("obdTest", "upgrade progress : " + pro);
				dialog.setProgress(pro);
				progressNotification.setProgress(100, pro, false);
 				notificationManager.notify(10001, progressNotification.build());
				break;
			case 2:
				if (pro < 100) {
					pro = (Integer) msg.obj;
					dialog.setProgress(pro);
					progressNotification.setProgress(100, pro, false);
					notificationManager.notify(10001, progressNotification.build());
				} else {
					dialog.setProgress(100);
				}
				break;
			case 3:
				Log.d("update_ota","reconnect device success , can upgrade now.");
				upgradeFireware();
				break;
			case 4:
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						TorqueDevice.getInstance().setUpgradeMode(true); //  连接成功再设置升级模式
					}
				});
				dialog = new ProgressDialog(UpdateOtaActivity.this ,  Boolean.valueOf(true) );
				dialog.setProgressView(false);
				dialog.setProgress(0);
				dialog.showAtLocation(upgrade_ll, Gravity.CENTER, 0, 0);
				new CountDownTimer(1000*120, 1000) {   // 120秒倒计时
					int t = 1;
					public void onTick(long millisUntilFinished) {
						if(t<45){//倒计时45s 小于45秒的时候走这个方法
							t++;
						}else{
							dialog.setProgress(t);
							t++;
						}
					}
					public void onFinish() {//倒计时完成时调用
						dialog.dismiss();
					}
				}.start();
				break;
			case 5:
				if(dialog != null && dialog.isShowing()){
					dialog.setProgress(100);
					dialog.dismiss();
				}
				break;
			case 6:
				upgradeFailed();
				break;
			}
		};
	};

	private static final String _access$30_aroundBody106(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.downloadUrl;
	}

	private static final void _access$31_aroundBody108(UpdateOtaActivity activity, String fileName, JoinPoint joinPoint) {
		activity.fileName = fileName;
	}

	private static final Firmware _access$13_aroundBody72(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.firmware;
	}

	private static final void _access$25_aroundBody96(UpdateOtaActivity activity, Firmware firmware, JoinPoint joinPoint) {
		activity.firmware = firmware;
	}

	private static final void _access$15_aroundBody76(UpdateOtaActivity activity, int pro, JoinPoint joinPoint) {
		activity.pro = pro;
	}

	private static final int _access$16_aroundBody78(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.pro;
	}

	private static final CustomizeDialog _access$20_aroundBody86(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.customizeDialog;
	}

	private static final ProgressDialog _access$12_aroundBody70(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.dialog;
	}

	private static final void _access$21_aroundBody88(UpdateOtaActivity activity, ProgressDialog dialog, JoinPoint joinPoint) {
		activity.dialog = dialog;
	}

	private static final boolean _access$24_aroundBody94(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.isLastVersion;
	}

	private static final void _access$26_aroundBody98(UpdateOtaActivity activity, boolean isLastVersion, JoinPoint joinPoint) {
		activity.isLastVersion = isLastVersion;
	}

	private static final Handler _access$19_aroundBody84(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.handler;
	}

	private static final void _access$17_aroundBody80(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.reconnectDeviceAfterDeviceRestart();
	}

	private static final void _access$23_aroundBody92(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.downloadFirmware();
	}

	private static final void _access$33_aroundBody112(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.upgradeFireware();
	}

	private static final void _access$14_aroundBody74(UpdateOtaActivity activity, String sn, String prdVersion, String version, String userId, JoinPoint joinPoint) {
		activity.UpdateOtaResult(sn, prdVersion, version, userId);
	}

	private static final void _access$18_aroundBody82(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.upgradeFailed();
	}

	private static final void onCreate_aroundBody2(final UpdateOtaActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
		activity.super$onCreate(savedInstanceState);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activity.setContentView(R.layout.activity_update_ota);
		activity.initViews();
		if(CommonUtil.isNetworkConnected(activity)){
			activity.getDeviceInfo();
		}else{
			activity.showToast("网络不给力！");
		}
		TorqueDevice.getInstance().setConnectStateListener(new StateListener() {
			@Override
			public void onConnectState(int state) {
				if(state == SDKConstant.CONNECTED){
					activity.handler.sendEmptyMessage(3);
				}else if(state == SDKConstant.CONNECT_FAILED){
					activity.handler.sendEmptyMessage(6);	//只能走这边
				}
			}
		});
	}

	private static final ScheduledExecutorService worker;

	private static final void initViews_aroundBody12(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.initTitleBar(R.string.title_firmware_info, activity.defaultLeftClickListener);
		activity.upgrade_ll = (LinearLayout) activity.findViewById(R.id.upgrade_ll);
		activity.snTextView = (TextView) activity.findViewById(R.id.device_sn_textview);
		activity.hardwareVersionTextView = (TextView) activity.findViewById(R.id.device_hardware_version);
		activity.softwareVersionTextView = (TextView) activity.findViewById(R.id.device_software_version);
		activity.upgradeTextView = (TextView) activity.findViewById(R.id.device_software_upgrade_textview);
		activity.upgradeButton = (Button) activity.findViewById(R.id.device_software_upgrade_button);
		activity.upgradeButton.setOnClickListener(activity);
	}

	private static final void onClick_aroundBody14(UpdateOtaActivity activity, View v, JoinPoint joinPoint) {
		switch (v.getId()) {
		case R.id.device_software_upgrade_button:
			activity.showUpgradeDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出固件下载对话框
	 */
	private static final void showUpgradeDialog_aroundBody16(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.customizeDialog = new CustomizeDialog(activity, new CustomizeDialog.DialogClickListener() {
			@Override
			public void onOk() {
				activity.dialog = new ProgressDialog(activity ,  Boolean.valueOf(true) );
				activity.dialog.showAtLocation(activity.upgrade_ll, Gravity.CENTER, 0, 0);
				activity.downloadFirmware();
			}
		}, 18);
		activity.customizeDialog.show();
	}

	/**
	 * 下载固件
	 */
	private static final void downloadFirmware_aroundBody18(UpdateOtaActivity activity, JoinPoint joinPoint) {
		if(CommonUtil.isNetworkConnected(activity)){
			activity.sdkVersion = activity.getSDKVersion();
			activity.checkFirmwareUpdate(activity.sn, activity.sdkVersion);
		}else{
			activity.showToast("网络不给力！");
			activity.dialog.dismiss();
		}
	}

	/**
	 * 检查固件是否有更新
	 * @param sn
	 * @param sdkVersion
	 */
	private static final void checkFirmwareUpdate_aroundBody20(final UpdateOtaActivity activity, String sn, String sdkVersion, JoinPoint joinPoint) {
		TorqueDevice.getInstance().checkFirmwareUpdate(activity, sn, sdkVersion, new ResponseListener<Firmware>() {
			@Override
			public void onSuccess(boolean isFromCache, Firmware response) {
				activity.firmware = response;
				if(SDKConstant.UP_DATES.equals(response.getUpdate())){
					if(!"".equals(response.getMd5()) && !"".equals(response.getSign()) ){
						activity.downloadUrl = response.getUrl();
						activity.fileName = response.getName();
						if("".equals(activity.downloadUrl) || "".equals(activity.fileName)){
							activity.dialog.dismiss();
							activity.showToast(activity.getString(R.string.fireware_pramers_error));
						}else{
							activity.showNotification();
							// 开辟子线程 下载bin File到本地
							new Thread(new Runnable() {
								@Override
								public void run() {
									activity.downloadBinFile(activity.downloadUrl);
								}
							}).start();
						}
					}else{
						activity.dialog.dismiss();
						activity.showToast(activity.getString(R.string.dialog_ok));
					}
				}else if(SDKConstant.NONE.equals(response.getUpdate())){
					activity.dialog.dismiss();
					activity.showToast(activity.getString(R.string.not_update));
				}else{
					activity.dialog.dismiss();
					activity.showToast(activity.getString(R.string.unknow_state));
				}
			}

			@Override
			public void onFailure(ErrorResponse error) {
				activity.dialog.dismiss();
				activity.showToast(activity.getString(R.string.fireware_get_failed));
			}
		});
	}

	private static final String getSDKVersion_aroundBody22(UpdateOtaActivity activity, JoinPoint joinPoint) {
		String version = SDKConfig.getSDKVersion(activity);
		return version;
	}

	private static final void upgradeFireware_aroundBody24(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		
		String path = null;
		if(activity.file != null){
			path = activity.file.getPath();
		}else if(activity.file == null || "".equals(path)){
			activity.showToast("网络不给力！");
			activity.dialog.dismiss();
		}
		TorqueDevice.getInstance().upgrade(path, new ResponseListener<String>() {
			@Override
			public void onSuccess(boolean isFromCache, String response) {
					Log.d("Mongo", "fireware response >>>>>> " + response.toString());
					activity.UpdateOtaResult(activity.sn, "1.0", "2.0", activity.storageHelper.getUserId());
					activity.handler.sendEmptyMessageDelayed(5, 2000);
			}
			@Override
			public void onFailure(ErrorResponse error) {
				activity.handler.sendEmptyMessage(0);
			}

		});
	}
	
	/**
	 * 下载bin File到本地
	 */
	private static final void downloadBinFile_aroundBody26(UpdateOtaActivity activity, String downloadUrl, JoinPoint joinPoint) {
		InputStream is = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		try {
			if(sdCardExist) {
				URL url = new URL(downloadUrl);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				is = conn.getInputStream();
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torque/FirmWare/";
				File file1 = new File(path);
				if(file1.exists()) {
					FilesUtil.deleteDir(file1);
				}
				if(!file1.mkdir()){
					activity.dialog.dismiss();
				}
				activity.file = new File(path, activity.fileName);
				if(activity.file.exists()){
					activity.file.delete();
				}
				fos = new FileOutputStream(activity.file);
				bis = new BufferedInputStream(is);
				byte[] b = new byte[10240];
				int len = 0;
				while((len = bis.read(b)) != -1) {
					fos.write(b, 0, len);
				}
				fos.close();
				bis.close();
				is.close();
				Log.d("BluetoothService", "connect state : " + TorqueDevice.getInstance().isConnected());
				if(TorqueDevice.getInstance().isConnected()){
					activity.upgradeFireware();
				}else{
					activity.matchDevice();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 升级进度 */
	@SuppressWarnings("deprecation")
	private NotificationCompat.Builder progressNotification;
	private NotificationManager notificationManager;
	private static final void showNotification_aroundBody28(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.progressNotification = new NotificationCompat.Builder(activity);
		activity.progressNotification.setSmallIcon(R.drawable.ic_launcher);
		activity.progressNotification.setContentTitle("智联终端固件下载");
		activity.progressNotification.setContentText("智联终端固件" +DeviceUtil.getAppVersionName(activity));
		activity.progressNotification.setPriority(Notification.PRIORITY_MAX);
		activity.progressNotification.setOngoing(false);
		activity.notificationManager = (NotificationManager)activity.getSystemService(NOTIFICATION_SERVICE);
		activity.progressNotification.setProgress(100, 0, false);
		activity.notificationManager.notify(10001, activity.progressNotification.build());
	}

	private static final void matchDevice_aroundBody30(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		TorqueDevice.getInstance().discoverDeviceForUser(activity, TorqueDefineType.Model.BT, new ResponseListener<List<Device>>() {
			@Override
			public void onSuccess(boolean isFromCache, List<Device> response) {
				// 连接结果由连接状态监听处理
			}

			@Override
			public void onFailure(ErrorResponse error) {
				activity.handler.sendEmptyMessage(6);
			}
		});
	}

	private static final void UpdateOtaResult_aroundBody32(UpdateOtaActivity activity, String sn, String prdVersion, String version, String userId, JoinPoint joinPoint) {
		TorqueDevice.getInstance().UpdateOtaResult(activity, sn, prdVersion, version, userId, new ResponseListener<String>() {
			@Override
			public void onSuccess(boolean isFromCache, String response) {
				// 上报结果后无需处理
			}

			@Override
			public void onFailure(ErrorResponse error) {
			}
		});
	}

	/**
	 * 断开设备后，重连设备
	 */
	private static final void reconnectDeviceAfterDeviceRestart_aroundBody0(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		Runnable connectRun = new Runnable(){
			@Override
			public void run() {
				activity.matchDevice();
			}
		};
		worker.schedule(connectRun, 45000, TimeUnit.MILLISECONDS);	//暂定45s
		
		Runnable connectTimeOutRun = new Runnable(){
			@Override
			public void run() {
				activity.handler.sendEmptyMessage(6);
			}
		};
		worker.schedule(connectTimeOutRun, 80000, TimeUnit.MILLISECONDS);
	}

	/**
	 * 获取设备信息
	 */
	private static final void getDeviceInfo_aroundBody4(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.showProgress();
		TorqueDevice.getInstance().getDevicesForUser(activity, new ResponseListener<List<Device>>() {
			@Override
			public void onSuccess(boolean isFromCache, List<Device> response) {
				activity.hideProgress();
				if(response != null && response.size()>0){
					activity.sn = response.get(0).getSn();
					if(activity.sn != null && !"".equals(activity.sn)){
						activity.snTextView.setText(activity.sn);
						activity.hardwareVersionTextView.setText(response.get(0).getPrdVersion());
						activity.softwareVersionTextView.setText(response.get(0).getVersion());
					}else{
						activity.upgradeTextView.setText(activity.getResources().getText(R.string.non_sn));
						activity.upgradeButton.setVisibility(View.GONE);
					}
				}else{
					activity.upgradeTextView.setText(activity.getResources().getText(R.string.non_device));
					activity.upgradeButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(ErrorResponse error) {
				activity.hideProgress();
				activity.showToast(activity.getString(R.string.product_info_get_failed));
				activity.upgradeTextView.setText(activity.getResources().getText(R.string.non_device));
				activity.upgradeButton.setVisibility(View.GONE);
			}

		});
	}

	// 请求失败无需处理
	private static final void requestFailedHandle_aroundBody6(UpdateOtaActivity activity, TaskToken token, int errorCode, String errorMessage, JoinPoint joinPoint) {
	}

	private static final void alreadyBindBaseViewModel_aroundBody8(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.super$alreadyBindBaseViewModel();
	}

	private static final void refreshData_aroundBody10(UpdateOtaActivity activity, TaskToken token, JoinPoint joinPoint) {
		activity.super$refreshData(token);
	}
					
	private static final void onResume_aroundBody34(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.super$onResume();
	}

	private static final void onBackPressed_aroundBody36(UpdateOtaActivity activity, JoinPoint joinPoint) {
		if(activity.dialog == null || !activity.dialog.isShowing()){
			activity.super$onBackPressed();
			TorqueDevice.getInstance().setUpgradeMode(false);
		}
	}

	private static final void onStop_aroundBody38(UpdateOtaActivity activity, JoinPoint joinPoint) {
		Log.e("obdTest", "upgrade : onStop");
		activity.super$onStop();
	}

	private static final void onActivityResult_aroundBody40(UpdateOtaActivity activity, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
		activity.super$onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0x1000:
			if(resultCode == RESULT_OK) {		
				Toast.makeText(activity, activity.getResources().getText(R.string.bt_opened), Toast.LENGTH_SHORT).show();
			} else if(resultCode == RESULT_CANCELED) {
				activity.isLastVersion = true;
				activity.dialog.dismiss();
				Toast.makeText(activity, activity.getResources().getText(R.string.bt_not_allow_open), Toast.LENGTH_SHORT).show();
				activity.isLastVersion = false;
			}
			break;

		}
	}
	private static final void upgradeFailed_aroundBody42(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		if(activity.dialog!=null && activity.dialog.getProgress() !=100){
			try {
				TorqueDevice.getInstance().setUpgradeMode(false);
				final ProgressDialog popdialog =  new ProgressDialog(activity ,  Boolean.valueOf(true) );
				popdialog.setProgress(0);
				popdialog.showAtLocation(activity.upgrade_ll, Gravity.CENTER, 0, 0);
				new CountDownTimer(1000*10, 1000) {   // 10秒倒计时
					int t = 1;
					public void onTick(long millisUntilFinished) {
						if(t<4){//前3秒更新进度，之后结束页面
							popdialog.setProgress(t);
							t++;
						}else{
							activity.finish();
						}
					}
					public void onFinish() {//倒计时完成时调用
						 popdialog.dismiss();
					}
				}.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.showToast("升级失败");
		}
	}

	private static final List getMountPathList_aroundBody44(JoinPoint joinPoint) {
		List<String> pathList = new ArrayList<String>();
		Runtime runtime = Runtime.getRuntime(); 
		try {
			Process proc = runtime.exec("cat /proc/mounts");// 启动另一个进程来执行命令
			BufferedInputStream in = new BufferedInputStream(proc.getInputStream());
			BufferedReader inBr = new BufferedReader(new InputStreamReader(in));
			String lineStr;
			while ((lineStr = inBr.readLine()) != null) {
				String[] temp = TextUtils.split(lineStr, " ");
		        String result = temp[1];//得到路径
		        File file = new File(result);
		        if(file.isDirectory() && file.canRead() && file.canWrite()){
		        	pathList.add(result);
		        }
		        if (proc.waitFor() != 0) {
		        	proc.exitValue();
		        }
		    }
		    inBr.close();
		    in.close();
		} catch (Exception e) {
			pathList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		}
	return pathList;
	}

	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void super$alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
	}

	private void super$refreshData(TaskToken token) {
		super.refreshData(token);
	}

	private void super$onResume() {
		super.onResume();
	}

	private void super$onBackPressed() {
		super.onBackPressed();
	}

	private void super$onStop() {
		super.onStop();
	}

	private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
