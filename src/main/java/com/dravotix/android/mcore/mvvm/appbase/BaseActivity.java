package com.dravotix.android.mcore.mvvm.appbase;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.Taskpool;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;

import java.util.HashMap;

/**
 * A screen of the old framework. On its first start it binds the view model that Route made for
 * it (or a new one from the view model table), calls alreadyBindBaseViewModel, and from then on
 * gets its tasks' results through refreshData and requestFailedHandle.
 */
public abstract class BaseActivity extends Activity implements Controller, View.OnClickListener {

	public ViewModel baseViewModel;
	protected Dialog progressDialog;
	private Toast toast;
	private boolean bound;

	@Override
	protected void onStart() {
		super.onStart();
		if (!bound) {
			bound = true;
			ViewModel vm = ViewModelManager.manager().getViewModel(getIntent().getStringExtra(Route.ACTIVITY_TOKEN_KEY));
			if (vm == null) {
				vm = baseViewModel != null ? baseViewModel : ViewModelManager.manager().newViewModel(getClass().getName());
			}
			if (vm != null) {
				setViewModel(vm);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (baseViewModel != null && baseViewModel.getController() == this) {
			baseViewModel.setController(null);
		}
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
		if (baseViewModel == null) {
			return null;
		}
		if (baseViewModel.getController() != this) {
			baseViewModel.setController(this);
		}
		return Taskpool.sharedInstance().doTask(baseViewModel, method, params);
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
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(cancelable);
		}
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showToast(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	@Override
	public void showToast(String message, int duration) {
		cancelToast();
		toast = Toast.makeText(this, message, duration);
		toast.show();
	}

	@Override
	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	@Override
	public void onClick(View v) {
	}
}
