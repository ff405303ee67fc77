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
import com.umeng.socialize.utils.Log;

/**
 * 添加宝盒
 */
public class AddBoxesActivity extends CommonBaseActivity implements View.OnClickListener {
	private static final int REQUEST_ADJUST_KM = 101;
	private WebView addBoxesWebView;
	private AddBoxesModel addBoxesModel;
	private Button commitBtn;
	private OBDDevice device;
	private CustomizeDialog customDialog;
	private Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case 0:
	                    if (device != null) {
	                            matchDevice();
	                    }
	                    break;
	            case 1:
	                    showProgress();
	                    idling();
	                    break;
	            case 2:
	                    showToast("连接失败，请重连");
	                    break;
	            case 3:
	                    showToast("已连接");
	                    customDialog.show();
	                    commitBtn.setText(getString(R.string.connected_and_next));
	                    break;
	            case 4:
	                    showToast("鉴权失败");
	                    break;
	            case 5:
	                    showToast("没有找到设备");
	            case 6:
	                    showToast("连接已断开");
	                    break;
	            case 7:
	                    showToast("接受数据中");
	                    break;
	            case 8:

	                    String result = (String) msg.obj;
	                    showToast(result);

	                    break;
	            case 9:
	                    String idlingResult = (String) msg.obj;
	                    showToast(idlingResult);
	                    break;
	            case 10:
	                    dismissProgress();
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
	        customDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {
                        
                        @Override
                        public void onPositiveClick(int func) {
                                customDialog.dismiss();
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
			if (commitBtn.getText().equals(getString(R.string.connect))) {
			        showProgress();
			        new Thread(){

                        @Override
                        public void run() {
                                try {
                                        Thread.sleep(1000);
                                        handler.sendEmptyMessage(10);
                                } catch (InterruptedException e) {
                                        e.printStackTrace();
                                }
                        }
			            
			        }.start();
			}else if(commitBtn.getText().equals(getString(R.string.connected_and_next))){
			        Route.route().nextController(this, BindCarsActivity.class.getName(),
	                                Route.WITHOUT_RESULTCODE);
			}
			break;
		}

	}

	private void matchDevice() {
	}

	// 连接设备
	private void connectDevice(OBDDevice device) {
            Log.i("obdTest", "匹配到设备2");
	}

	// 鉴权
	private void idling() {
	}
	
	   @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        if(resultCode == Activity.RESULT_OK){
	                switch(requestCode){
	                case REQUEST_ADJUST_KM:
	                        commitBtn.setText(getString(R.string.connected_and_next));
	                        break;
	                }
	        }
	    }

}
