/*
 * Calibrates the connected box's total mileage from a number the user types, prefilled with 10000.
 * Submitting checks that the field is not empty. Message 0 on mHandler then shows progress and
 * calls TorqueDevice.resetTotalDistance, and message 1 hides the progress and shows the outcome.
 * On a result callback the screen finishes with RESULT_OK, which AddBoxesActivity uses to update
 * its button.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.model.AdjustKmModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

public class AdjustKmActivity extends CommonBaseActivity implements
        View.OnClickListener {
        private EditText kmEt;
    private AdjustKmModel adjustKmModel;
    private Button commitBtn;
    /**
     * The callback returns false, so Handler's own handleMessage also runs afterwards; its default
     * implementation does nothing.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                        showProgress();
                        calibration();
                        break;
                case 1:
                        dismissProgress();
                        String calibrationResult = (String) msg.obj;
                        showToast(calibrationResult);
                        break;
                }
                return false;
        }
    });
    
	/**
	 * 初始化View
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjust_km);
		NCMediator.onEvent(new NCMessage("10090703", NCType.Operation, "里程校准"));
		initViews();
	}

	/**
	 * 初始化导航条
	 */
	private void initViews() {
		initTitleBar(R.string.title_adjust_km,defaultLeftClickListener);
		commitBtn = (Button) findViewById(R.id.bottom_btn);
		kmEt = (EditText) findViewById(R.id.km_et);
		kmEt.setText("10000");
		commitBtn.setText(getString(R.string.submit));
		commitBtn.setOnClickListener(this);
		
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
		adjustKmModel = (AdjustKmModel) baseViewModel;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_btn:
			submitAdjustKm();
			break;
		}

	}
	
	private void submitAdjustKm() {
		if (TextUtils.isEmpty(kmEt.getText().toString())) {
			showToast("请输入里程数");
			return;
		}
		// The empty check runs first, so calibration only parses text that is present.
		mHandler.sendEmptyMessage(0);
	}

        /** Sets the box's total mileage (the SDK then sends it to the torque server). */
        private void calibration() {
                // 读取输入的里程
                int km = Integer.valueOf(kmEt.getText().toString());
                // Any onResult counts as success, whatever the response code. Only onError reports
                // failure, and it keeps the screen open so the user can retry.
                TorqueDevice.getInstance().resetTotalDistance(km, new Completion() {
                        @Override
                        public void onResult(TorqueResponse response) {
                                AdjustKmSuccess();
                        }

                        @Override
                        public void onError(TorqueError error) {
                                mHandler.obtainMessage(1, "校准失败，请连接宝盒后重试").sendToTarget();
                        }
                });
        }

	private void AdjustKmSuccess() {
		// The message is queued before the Runnable on the same queue, so the success toast and
		// the progress dismissal run before setResult and finish.
		mHandler.obtainMessage(1, "校准成功").sendToTarget();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// RESULT_OK is what AddBoxesActivity's onActivityResult checks for
				// REQUEST_ADJUST_KM.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}
}
