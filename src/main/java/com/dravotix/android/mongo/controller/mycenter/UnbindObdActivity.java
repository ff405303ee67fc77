package com.dravotix.android.mongo.controller.mycenter;

import android.os.Bundle;
import android.view.View;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;

/**
 * The OBD box's settings (from AddBoxesActivity and the box screen): box information, mileage calibration, data
 * sync, firmware update, unbinding and the box's guide, one row each. The method names are the ones GAConfig maps.
 */
public class UnbindObdActivity extends CommonBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbindobd);
        initTitleBar(R.string.title_unbindobd, defaultLeftClickListener);
        for (int id : new int[]{R.id.obd_device_info, R.id.obd_adjust_trip, R.id.obd_data_sync, R.id.obd_upgrade_ota,
                R.id.obd_unbind, R.id.obd_explain}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.obd_device_info) {
            goToDeviceInfo();
        } else if (id == R.id.obd_adjust_trip) {
            goToAdjustTrip();
        } else if (id == R.id.obd_data_sync) {
            goToDataSync();
        } else if (id == R.id.obd_upgrade_ota) {
            goToUpgradeOta();
        } else if (id == R.id.obd_unbind) {
            goToUnBindOBD();
        } else if (id == R.id.obd_explain) {
            goToOBDExplain();
        }
    }

    // 宝盒信息
    private void goToDeviceInfo() {
        Route.route().nextController(this, UnbindObdInfoActivity.class.getName(), Route.WITHOUT_RESULTCODE);
    }

    // 里程校准
    private void goToAdjustTrip() {
        Route.route().nextController(this, AdjustKmActivity.class.getName(), Route.WITHOUT_RESULTCODE);
    }

    // 数据同步
    private void goToDataSync() {
        Route.route().nextController(this, DataSyncActivity.class.getName(), Route.WITHOUT_RESULTCODE);
    }

    // 固件升级
    private void goToUpgradeOta() {
        Route.route().nextController(this, UpdateOtaActivity.class.getName(), Route.WITHOUT_RESULTCODE);
    }

    // 解除绑定宝盒
    private void goToUnBindOBD() {
        Route.route().nextController(this, UnbindObdVerifyActivity.class.getName(), Route.WITHOUT_RESULTCODE);
    }

    // 宝盒说明: the box's connection guide
    private void goToOBDExplain() {
        Route.route().nextController(this, AddBoxesActivity.class.getName(), Route.WITHOUT_RESULTCODE);
    }
}
