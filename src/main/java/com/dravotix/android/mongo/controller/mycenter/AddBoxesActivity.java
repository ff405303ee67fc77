/*
 * Walks the user through connecting an OBD box. A web page shows the instructions, and one bottom
 * button starts a chain of asynchronous TorqueDevice calls: match, connect, register, then an
 * engine-idling check. Each SDK callback reports only by sending a numbered message to handler,
 * and handler does the toasts, progress and dialog changes. The button's text doubles as the step:
 * "connect" starts the chain, and "connected and next" opens BindCarsActivity. When the chain
 * ends, a dialog offers mileage calibration or unbinding, and a RESULT_OK from calibration sets
 * the button to its next step.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.app.Activity;
import com.dravotix.torque.database.OBDDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.AddBoxesModel;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;
import com.umeng.socialize.utils.Log;

/**
 * 添加宝盒
 */
public class AddBoxesActivity extends CommonBaseActivity implements View.OnClickListener {
	/**
	 * Request code for AdjustKmActivity; onActivityResult matches it to recognise the return from
	 * calibration.
	 */
	private static final int REQUEST_ADJUST_KM = 101;
	private WebView addBoxesWebView;
	private AddBoxesModel addBoxesModel;
	private Button commitBtn;
	/**
	 * The box the user scanned, read from CXBUserCenter when the views are built. registerDevice
	 * stores the bound box in CXBUserCenter, not in this field.
	 */
	private OBDDevice device;
	private CustomizeDialog customDialog;
	/**
	 * Message codes used here: 0 start matching, 1 registered so start the idling check, 2
	 * connection failed, 4 authentication failed, 5 no device, 6 disconnected, 8 registration
	 * error text in obj, 9 idling text in obj, 10 chain finished. The no-argument Handler binds to
	 * the looper of the thread that builds the activity, the main thread, so UI work here runs
	 * there whatever thread an SDK callback arrives on.
	 */
	private Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case 0:
	                    if (device != null) {
	                            matchDevice();
	                    }
	                    break;
	            case 1:
	                    // Progress stays visible through the idling check; message 10 dismisses
	                    // it.
	                    showProgress();
	                    idling();
	                    break;
	            case 2:
	                    dismissProgress();
	                    showToast("连接失败，请重连");
	                    break;
	            case 3:
	                    showToast("已连接");
	                    customDialog.show();
	                    commitBtn.setText(getString(R.string.connected_and_next));
	                    break;
	            case 4:
	                    dismissProgress();
	                    showToast("鉴权失败");
	                    break;
	            case 5:
	                    dismissProgress();
	                    showToast("没有找到设备");
	                    break;
	            case 6:
	                    showToast("连接已断开");
	                    break;
	            case 7:
	                    showToast("接受数据中");
	                    break;
	            case 8:
	                    dismissProgress();

	                    String result = (String) msg.obj;
	                    showToast(result);

	                    break;
	            case 9:
	                    String idlingResult = (String) msg.obj;
	                    showToast(idlingResult);
	                    break;
	            case 10:
	                    dismissProgress();
	                    // Final step of the chain: the dialog built in initDialog offers
	                    // calibration or unbinding, and the button switches so the next click
	                    // opens BindCarsActivity.
	                    customDialog.show();
	                    commitBtn.setText(getString(R.string.connected_and_next));
	                    break;
	            }
	    }
	};

	/**
	 * 初始化View
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_boxes);
		NCMediator.onEvent(new NCMessage("10090701", NCType.Operation, "宝盒添加页面"));
		initViews();
	}

	/**
	 * 初始化导航条
	 */
	private void initViews() {
		initTitleBar(R.string.title_add_boxes, defaultLeftClickListener);
		commitBtn = (Button) findViewById(R.id.bottom_btn);
		addBoxesWebView = (WebView) findViewById(R.id.add_boxes_webview);

		commitBtn.setText(getString(R.string.connect));
		commitBtn.setOnClickListener(this);
		device = CXBUserCenter.getInstance().getOBDDevice();
                initDialog();
		loadWebView();
	}

	private void initDialog() {
	        // The positive button opens AdjustKmActivity for a result, and the negative button
	        // opens UnbindObdActivity without one. onInitDown fills in the notice text and the two
	        // button labels.
	        customDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {
                        
                        @Override
                        public void onPositiveClick(int func) {
                                customDialog.dismiss();
                                // Started for a result so that onActivityResult can act when
                                // calibration returns RESULT_OK.
                                Route.route().nextController(AddBoxesActivity.this, AdjustKmActivity.class.getName(),
                                                 REQUEST_ADJUST_KM);
                        }
                        
                        @Override
                        public void onNeutralClick(int func) {
                                
                        }
                        
                        @Override
                        public void onNegativeClick(int func) {
                                customDialog.dismiss();
                                Route.route().nextController(AddBoxesActivity.this, UnbindObdActivity.class.getName(),
                                                Route.WITHOUT_RESULTCODE);
                        }

                        @Override
                        public void onInitDown(int func) {
                                customDialog.setInvisivable();
                                customDialog.setNoticeContentTv("宝盒连接成功，请校正爱车的当前里程");
                                customDialog.setYesOrNo("校正里程", "解除绑定");
                        }
	        }, 18);
	}
	
	private void loadWebView() {
		addBoxesWebView.getSettings().setJavaScriptEnabled(true);
		addBoxesWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		addBoxesWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		addBoxesWebView.setBackgroundColor(Color.TRANSPARENT);
		addBoxesWebView.clearCache(true);
		addBoxesWebView.loadUrl("http://content.example/app/bygj/connection.htm");
	}

	/**
	 * 刷新View外层数据
	 * 
	 * @param token
	 *            任务令牌
	 */
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);

	}

	/**
	 * 刷新需要绑定的property
	 */
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		addBoxesModel = (AddBoxesModel) baseViewModel;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_btn:
		        Log.i("obdTest", "走到这");
			// The button's current text chooses the step, so any change to these string resources
			// or to the setText calls changes which branch runs.
			if (commitBtn.getText().equals(getString(R.string.connect))) {
			        showProgress();
			        // the scanned box, else "没有找到设备"
			        handler.sendEmptyMessage(device == null ? 5 : 0);
			}else if(commitBtn.getText().equals(getString(R.string.connected_and_next))){
			        Route.route().nextController(this, BindCarsActivity.class.getName(),
	                                Route.WITHOUT_RESULTCODE);
			}
			break;
		}

	}

	/** Finds the scanned box over Bluetooth by its name. */
	private void matchDevice() {
		// Response code 1 carries the matched device as its object. Any other code is reported as
		// no device (5), and an error as a connection failure (2).
		TorqueDevice.getInstance().matchDeviceWithMode(this, device, new Completion() {
			@Override
			public void onResult(TorqueResponse response) {
				if (response.getCode() == 1) {
					// The device returned by the match, not the scanned field, is the one that
					// gets connected and registered.
					connectDevice((OBDDevice) response.getObject());
				} else {
					handler.sendEmptyMessage(5);
				}
			}

			@Override
			public void onError(TorqueError error) {
				handler.sendEmptyMessage(2);
			}
		});
	}

	// 连接设备
	private void connectDevice(final OBDDevice device) {
            Log.i("obdTest", "匹配到设备2");
		TorqueDevice.getInstance().connectDevice(device, new Completion() {
			@Override
			public void onResult(TorqueResponse response) {
				switch (response.getCode()) {
				case 1:// 已连接并鉴权
					registerDevice(device);
					break;
				// Codes 2 and 4 both show the authentication-failure toast, 3 shows the
				// disconnected toast, and any other code counts as a failed connection.
				case 2:
				case 4:
					handler.sendEmptyMessage(4);
					break;
				case 3:
					handler.sendEmptyMessage(6);
					break;
				default:
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onError(TorqueError error) {
				handler.sendEmptyMessage(2);
			}
		});
	}

	/** Binds the connected box to the user on the torque server and keeps it as the user's box. */
	private void registerDevice(final OBDDevice device) {
		TorqueDevice.getInstance().registerDevice(this, device, new Completion() {
			@Override
			public void onResult(TorqueResponse response) {
				// Registration succeeds on code 0, unlike matching and connecting, which use 1.
				// The server's device id is copied onto the connected device before that device is
				// stored as the current device and in the user center.
				if (response.getCode() == 0) {
					device.setDevice_id(((OBDDevice) response.getObject()).getDevice_id());
					OBDDevice.setCurrentDevice(device);
					CXBUserCenter.getInstance().setOBDDevice(device);
					handler.sendEmptyMessage(1);
				} else {
					// The response text travels in msg.obj, and case 8 casts it to String for the
					// toast.
					handler.obtainMessage(8, response.getResult()).sendToTarget();
				}
			}

			@Override
			public void onError(TorqueError error) {
				handler.obtainMessage(8, error.getmInfo()).sendToTarget();
			}
		});
	}

	// 鉴权
	private void idling() {
		TorqueDevice.getInstance().engineIsIdling(new Completion() {
			@Override
			public void onResult(TorqueResponse response) {
				// Whichever way the check ends, a toast with the idling state or the error text is
				// followed by message 10, so the dialog appears even when the check fails. For
				// example, code 1 gives the idling toast and then the dialog.
				handler.obtainMessage(9, response.getCode() == 1 ? "发动机怠速中" : "车辆未处于怠速状态").sendToTarget();
				handler.sendEmptyMessage(10);
			}

			@Override
			public void onError(TorqueError error) {
				handler.obtainMessage(9, error.getmInfo()).sendToTarget();
				handler.sendEmptyMessage(10);
			}
		});
	}
	
	   @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Only RESULT_OK for REQUEST_ADJUST_KM sets the button text; any other result leaves
	        // the button unchanged.
	        if(resultCode == Activity.RESULT_OK){
	                switch(requestCode){
	                case REQUEST_ADJUST_KM:
	                        commitBtn.setText(getString(R.string.connected_and_next));
	                        break;
	                }
	        }
	    }

}
