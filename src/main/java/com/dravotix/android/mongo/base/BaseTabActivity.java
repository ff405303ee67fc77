package com.dravotix.android.mongo.base;

import android.app.Dialog;
import android.app.TabActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dravotix.android.mcore.mvvm.appbase.Controller;
import com.dravotix.android.mcore.mvvm.appbase.ControllerSupport;
import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.HashMap;

/**
 * A tab screen of the old framework: a TabActivity that is a Controller as BaseActivity is (binds the
 * view model Route made for it on its first start, runs tasks, gets their results and failures).
 */
public abstract class BaseTabActivity extends TabActivity implements Controller, View.OnClickListener {
	public ViewModel baseViewModel;
	protected Dialog progressDialog;
	private Toast toast;
	private boolean bound;

	@Override
	protected void onStart() {
		super.onStart();
		if (!bound) {
			bound = true;
			ControllerSupport.bind(this, baseViewModel);
		}
	}

	@Override
	protected void onDestroy() {
		ControllerSupport.release(this, baseViewModel);
		dismissProgress();
		super.onDestroy();
	}

	@Override
	public void setViewModel(ViewModel viewModel) {
		baseViewModel = viewModel;
		alreadyBindBaseViewModel();
		viewModel.setController(this);
	}

	@Override
	public ViewModel getViewModel() {
		return baseViewModel;
	}

	@Override
	public TaskToken doTask(String method, HashMap<String, ?> params) {
		return ControllerSupport.doTask(this, baseViewModel, method, params);
	}

	@Override
	public void refreshData(TaskToken token) {
	}

	@Override
	public void requestFailedHandle(TaskToken token, int inResult, String message) {
		dismissProgress();
		if (!TextUtils.isEmpty(message)) {
			showToast(message);
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
	}

	public void startProgressDialog(boolean cancelable) {
		progressDialog = ControllerSupport.showProgress(this, progressDialog, cancelable);
	}

	public void dismissProgress() {
		ControllerSupport.dismiss(progressDialog);
	}

	@Override
	public void showToast(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	@Override
	public void showToast(String message, int duration) {
		toast = ControllerSupport.showToast(this, toast, message, duration);
	}

	@Override
	public void cancelToast() {
		ControllerSupport.cancel(toast);
		toast = null;
	}

	@Override
	public void onClick(View v) {
	}
}
