package com.dravotix.android.mcore.mvvm.appbase;

import android.app.Activity;
import android.content.Intent;

import com.dravotix.android.mcore.mvvm.taskpool.Taskpool;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;

import java.util.HashMap;

/**
 * Opens the next screen by class name with a fresh view model holding the parameters (null when
 * none are given); the intent carries the view model's id under ACTIVITY_TOKEN_KEY. With an init
 * method the view model's first task starts at once and its result waits for the screen.
 */
public class Route {

	public static final int WITHOUT_RESULTCODE = -1;
	public static final String ACTIVITY_TOKEN_KEY = "activity_token_key";

	private static Route route;

	public static synchronized Route route() {
		if (route == null) {
			route = new Route();
		}
		return route;
	}

	public void nextController(Activity activity, String className, int requestCode) {
		nextController(activity, className, null, requestCode, null);
	}

	public void nextController(Activity activity, String className, HashMap<String, ?> params, int requestCode) {
		nextController(activity, className, params, requestCode, null);
	}

	@SuppressWarnings("unchecked")
	public void nextController(Activity activity, String className, HashMap<String, ?> params, int requestCode, String initMethod) {
		Intent intent = new Intent();
		intent.setClassName(activity, className);
		ViewModel vm = ViewModelManager.manager().newViewModel(className);
		if (vm != null) {
			vm.parameters = (HashMap<String, Object>) params;
			intent.putExtra(ACTIVITY_TOKEN_KEY, vm.getViewModelId());
			if (initMethod != null) {
				vm.showProgressBar = true;
				Taskpool.sharedInstance().doTask(vm, initMethod, vm.parameters);
			}
		}
		start(activity, intent, requestCode);
	}

	public void nextControllerWithIntent(Activity activity, String className, int requestCode, Intent intent) {
		intent.setClassName(activity, className);
		ViewModel vm = ViewModelManager.manager().newViewModel(className);
		if (vm != null) {
			intent.putExtra(ACTIVITY_TOKEN_KEY, vm.getViewModelId());
		}
		start(activity, intent, requestCode);
	}

	private static void start(Activity activity, Intent intent, int requestCode) {
		if (requestCode == WITHOUT_RESULTCODE) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
