package com.dravotix.android.mongo.module.obdmodule.activities;

import java.util.TimerTask;

/** Asks the server each second whether the box has finished the exam, until it has. */
final class CheckDetectFinishTask extends TimerTask {
	private final CarDetectGprsProgressActivity activity;

	CheckDetectFinishTask(CarDetectGprsProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			cancel();
			return;
		}
		com.dravotix.android.mongo.module.obdmodule.f.CarDetectGprsProgressModel model = activity.myModel();
		if (model.checkDetectFinishModel != null && model.checkDetectFinishModel.isState()) {
			cancel();
			return;
		}
		java.util.HashMap<String, Object> param = new java.util.HashMap<String, Object>();
		param.put("examId", model.examId);
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(model, param, "checkDetectFinish");
	}
}
