package com.dravotix.android.mongo.controller.mycenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.VelOBDInfo;
import com.dravotix.android.mongo.widget.ProgressDialog;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;
import com.dravotix.torque.torque.torquesync.TorqueDataSync;
import com.dravotix.torque.torque.torquesync.TorqueDataUpload;
import com.dravotix.torque.torque.trip.TorqueTrip;
import com.dravotix.torque.torque.trip.TorqueTripSummary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 车享宝盒: the bound OBD box's mileage; the title's right button syncs the box's data over Bluetooth
 * (match the bound box, connect, sync), uploads the synced trips to the torque server and shows the mileage
 * its trip summary counts; the settings row opens the box settings. Its callbacks are the
 * woven classes OBDBoxActivity$1..$5 and ConnectCallback; they reach back through the access$N methods.
 */
public class OBDBoxActivity extends CommonBaseActivity implements View.OnClickListener {
	/** what 1: synced, 2: sync started, 3: failed (String obj), 4: progress (Integer obj). */
	private final Handler handler = new OBDBoxActivity$1(this);
	private ProgressDialog syncDialog;
	private final VelOBDInfo obdInfo = new VelOBDInfo();
	private TextView kmTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obd_box);
		initTitleBar(R.string.my_center_item_label_16, defaultLeftClickListener, new OBDBoxActivity$2(this), R.string.title_data_sync);
		kmTv = (TextView) findViewById(R.id.obd_box_km_tv);
		findViewById(R.id.obd_box_settings_rl).setOnClickListener(this);
		syncDialog = new ProgressDialog(this, true);
		TorqueDevice.getInstance().setConnectStateListener(new OBDBoxActivity$3(this));
	}

	@Override
	public void onClick(View v) {
		goToSettings();
	}

	private void goToSettings() {
		Route.route().nextController(this, UnbindObdActivity.class.getName(), Route.WITHOUT_RESULTCODE);
	}

	/** Matches the bound box; OBDBoxActivity$4 connects it and ConnectCallback starts the sync. */
	private void syncData() {
		handler.sendEmptyMessage(2);
		TorqueDevice.getInstance().matchDeviceWithMode(this, CXBUserCenter.getInstance().getOBDDevice(), new OBDBoxActivity$4(this));
	}

	private void startSync() {
		TorqueDataSync.getInstance().dataSync(this, new OBDBoxActivity$5(this));
	}

	/** dataSync's code 2 ("同步完成！"): the trips synced from the box go up to the torque server (upload code 0 done, 4 failed). */
	private void syncDataSuccess(TorqueResponse response) {
		final Completion upload = new Completion() {
			@Override
			public void onResult(TorqueResponse object) {
				if (object.getCode() == 0) {
					readMileage();
				} else if (object.getCode() == 4) {
					handler.obtainMessage(3, object.getResult()).sendToTarget();
				}
			}

			@Override
			public void onError(TorqueError error) {
				handler.obtainMessage(3, error.getmInfo()).sendToTarget();
			}
		};
		TorqueDataUpload.getInstance().getDataPacketSize(this, new Completion() {
			@Override
			public void onResult(TorqueResponse packet) {
				TorqueDataUpload.getInstance().uploadData(OBDBoxActivity.this, upload);
			}

			@Override
			public void onError(TorqueError error) {
				upload.onError(error);
			}
		});
	}

	/** The mileage run since 2015-03-28 (as OBDManagerUtil$5 reads it): the torque server's summary of the user's trips in the car. */
	private void readMileage() {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		TorqueTrip.getInstance().getTripSummarybyIds(this, new String[]{OBDUser.getCurrentUser().getUser_id()}, "2015-03-28 00:00:00", now, new Completion() {
			@Override
			public void onResult(TorqueResponse object) {
				if (object.getCode() == 0 && object.getObject() != null) {
					obdInfo.obdKmValue = String.valueOf(((TorqueTripSummary) object.getObject()).getRunMileage());
				}
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onError(TorqueError error) {
				handler.sendEmptyMessage(1);
			}
		});
	}

	private void showSynced() {
		syncDialog.dismiss();
		kmTv.setText(obdInfo.obdKmValue == null ? "" : obdInfo.obdKmValue + " km");
		showToast("同步成功");
	}

	private void showSyncing() {
		syncDialog.setProgress(0);
		syncDialog.setTextDesc("正在连接宝盒...");
		syncDialog.showAtLocation(kmTv, Gravity.CENTER, 0, 0);
	}

	static void access$0(OBDBoxActivity a) {
		a.showSynced();
	}

	static void access$1(OBDBoxActivity a) {
		a.showSyncing();
	}

	static ProgressDialog access$2(OBDBoxActivity a) {
		return a.syncDialog;
	}

	static void access$3(OBDBoxActivity a) {
		a.syncData();
	}

	static Handler access$4(OBDBoxActivity a) {
		return a.handler;
	}

	static void access$5(OBDBoxActivity a) {
		a.startSync();
	}

	static void access$6(OBDBoxActivity a, TorqueResponse response) {
		a.syncDataSuccess(response);
	}

	static VelOBDInfo access$7(OBDBoxActivity a) {
		return a.obdInfo;
	}
}
