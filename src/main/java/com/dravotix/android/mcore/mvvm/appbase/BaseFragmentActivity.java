package com.dravotix.android.mcore.mvvm.appbase;

import android.support.v4.app.FragmentActivity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;

import java.util.HashMap;

/**
 * A screen of the old framework that hosts fragments (as BaseActivity). On its first start it binds the view model that Route made for
 * it (or a new one from the view model table), calls alreadyBindBaseViewModel, and from then on
 * gets its tasks' results through refreshData and requestFailedHandle.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements Controller, View.OnClickListener {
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

	public void destoryViewModel() {
		if (baseViewModel != null) {
			ViewModelManager.manager().destoryViewModel(baseViewModel.getViewModelId());
			baseViewModel.setController(null);
			baseViewModel = null;
		}
	}

	public void showProgress() {
		startProgressDialog(false);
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
