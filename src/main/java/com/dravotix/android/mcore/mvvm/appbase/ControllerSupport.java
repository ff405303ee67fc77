package com.dravotix.android.mcore.mvvm.appbase;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.Taskpool;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;

import java.util.HashMap;

/**
 * The Controller work of the old framework's screens. BaseActivity, BaseFragmentActivity and
 * BaseTabActivity stand on different Activity classes, so each keeps its own fields and hands them here.
 */
public final class ControllerSupport {

	private ControllerSupport() {
	}

	/**
	 * Binds the view model that Route made for the screen, else the given one, else a new one from
	 * the view model table (none when the table has no entry for the screen).
	 */
	public static <S extends Activity & Controller> void bind(S screen, ViewModel given) {
		ViewModel vm = ViewModelManager.manager().getViewModel(screen.getIntent().getStringExtra(Route.ACTIVITY_TOKEN_KEY));
		if (vm == null) {
			vm = given != null ? given : ViewModelManager.manager().newViewModel(screen.getClass().getName());
		}
		if (vm != null) {
			screen.setViewModel(vm);
		}
	}

	/** On the screen's end: its view model no longer reports to it. */
	public static void release(Controller screen, ViewModel viewModel) {
		if (viewModel != null && viewModel.getController() == screen) {
			viewModel.setController(null);
		}
	}

	public static TaskToken doTask(Controller screen, ViewModel viewModel, String method, HashMap<String, ?> params) {
		if (viewModel == null) {
			return null;
		}
		if (viewModel.getController() != screen) {
			viewModel.setController(screen);
		}
		return Taskpool.sharedInstance().doTask(viewModel, method, params);
	}

	/** Shows the screen's progress dialog, made on first use; returns it. */
	public static Dialog showProgress(Activity screen, Dialog progressDialog, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(screen);
		}
		progressDialog.setCanceledOnTouchOutside(cancelable);
		progressDialog.show();
		return progressDialog;
	}

	public static void dismiss(Dialog progressDialog) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** Cancels the last toast and shows a new one; returns it. */
	public static Toast showToast(Activity screen, Toast last, String message, int duration) {
		cancel(last);
		Toast toast = Toast.makeText(screen, message, duration);
		toast.show();
		return toast;
	}

	public static void cancel(Toast toast) {
		if (toast != null) {
			toast.cancel();
		}
	}
}
