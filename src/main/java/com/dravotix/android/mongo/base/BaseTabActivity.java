package com.dravotix.android.mongo.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dravotix.android.mcore.mvvm.appbase.Controller;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.Taskpool;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;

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
			ViewModel vm = ViewModelManager.manager().getViewModel(getIntent().getStringExtra(Route.ACTIVITY_TOKEN_KEY));
			if (vm == null) {
				vm = ViewModelManager.manager().newViewModel(getClass().getName());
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
		baseViewModel.setController(this);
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
