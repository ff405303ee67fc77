package com.dravotix.android.mongo.module.obdmodule.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

public class CarDetectGprsResultActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.obdmodule.f.CarDetectGprsResultModel> {

	private static final String ExceptionText = "--";

	private com.dravotix.android.mongo.module.obdmodule.d.CheckDetectFinishModel _carDetectResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detect_result);
		// ResultHistoryClickListener handles the right title button, which uses the history label. DetectReportClickListener handles the report
		// button.
		initTitleBar(R.string.title_activity_car_result, defaultLeftClickListener,new ResultHistoryClickListener(this),
				R.string.button_title_car_detect_history);
		Button detectReportButton = (Button) findViewById(R.id.car_detect_result_button);
		detectReportButton.setOnClickListener(new DetectReportClickListener(this));
	}

	/**
	 * Opens the history screen with no params.
	 */
	final void reportBtn() {
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this, CarDetectGprsHistoryActivity.class, null, Integer.MIN_VALUE);
	}

	private boolean haveErrorCodes() {
		return _carDetectResult != null;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Read under the key the progress screen hands it (in the screen's parameters), again on every start.
		_carDetectResult = (com.dravotix.android.mongo.module.obdmodule.d.CheckDetectFinishModel) myModel().parameters.get("check_detect_finish_model");
		// the fault codes the box read, or "--" without a diagnosis
		((TextView) findViewById(R.id.car_detect_result_codes_tv)).setText(haveErrorCodes() && _carDetectResult.getFaultCodes() != null
				&& !_carDetectResult.getFaultCodes().isEmpty()
				? TextUtils.join("\n", _carDetectResult.getFaultCodes()) : ExceptionText);

		// Setting RESULT_OK on start makes the progress screen, which waits on request 101, close
		// itself when this screen returns.
		setResult(RESULT_OK);
	}

}
