package com.dravotix.android.mongo.module.obdmodule.activities;

import android.os.Bundle;
import android.widget.Button;

import com.dravotix.android.mongo.R;

/**
 * OBD GPRS 模式下的诊断首页，提供诊断按钮
 *
 */
public class CarDetectGprsActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.obdmodule.f.CarDetectGprsModel> {
    private Button detectButton;
    com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel obdInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detect_home);
        detectButton = (Button) findViewById(R.id.car_detect_button_begin);
        // The caller passes obd_info_model as a serialized ObdInfoModel. If the extra is missing, this
        // field stays null.
        obdInfoModel = (com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel) getIntent().getSerializableExtra("obd_info_model");
        // DetectHistoryClickListener handles the right title button, which uses the history label. StartDetectClickListener handles the detect
        // button.
        initTitleBar(R.string.title_activity_car_detect, defaultLeftClickListener, new DetectHistoryClickListener(this), 
        		R.string.button_title_car_detect_history);
        detectButton.setOnClickListener(new StartDetectClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
