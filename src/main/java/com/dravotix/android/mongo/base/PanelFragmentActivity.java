package com.dravotix.android.mongo.base;

import android.os.Bundle;

import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.HashMap;

/**
 * A Panel screen of the old framework that holds fragments (PanelActivity is the one without): its model M is
 * made with the screen and takes the parameters Route gave (else the map put under the screen's
 * simple name); Panel.request(myModel(), params, method) comes back as jetDataOnUiThread or
 * handleAbnormalOnUiThread with the method's name.
 */
public abstract class PanelFragmentActivity<M extends ViewModel> extends CommonBaseFragmentActivity {

	protected M mVModel = PanelActivity.makeModel(this, PanelFragmentActivity.class, ViewModel.class, MongoViewModel.class);

	public M myModel() {
		return mVModel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PanelActivity.takeParameters(this, mVModel);
		baseViewModel = mVModel;
		initViewport(mVModel.parameters, mVModel);
	}

	/** The screen's parameters and its model, before the screen shows. */
	public void initViewport(HashMap<String, ?> params, M model) {
	}

	/** A request of this screen's model came back; the model holds what it brought. */
	public void jetDataOnUiThread(M model, String methodName) {
	}

	/** A request of this screen's model failed. */
	public void handleAbnormalOnUiThread(String methodName, int errorCode, String errorMessage) {
	}

	@Override
	public void refreshData(TaskToken token) {
		jetDataOnUiThread(mVModel, token.method);
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMessage) {
		dismissProgress();
		handleAbnormalOnUiThread(token.method, errorCode, errorMessage);
	}

	/** The title bar with a view of the page's own on its right (the coupons' rules link). */
	protected void initTitleBar(String title, int leftImageRes, android.view.View.OnClickListener leftButtonClickListener,
			android.view.View rightView, android.view.View.OnClickListener rightButtonClickListener) {
		initTitleBar(title, leftButtonClickListener);
		PanelActivity.putRightView(this, rightView);
	}
}
