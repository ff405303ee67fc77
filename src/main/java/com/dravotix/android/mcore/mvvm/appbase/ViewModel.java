package com.dravotix.android.mcore.mvvm.appbase;

import android.app.Activity;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.HashMap;

/**
 * A screen's data: the request parameters, the last response, and the controller (screen) that
 * shows it. The task pool fills the response, calls paddingResult on success and then tells the
 * controller on the main thread.
 */
public abstract class ViewModel {

	public HashMap<String, Object> parameters;

	public ServiceResponse response;

	/** True while the task Route started for the screen (its init method) has not come back. */
	public boolean showProgressBar;

	private String viewModelId;

	private Controller controller;

	/** Results that came back while no controller was bound; handed over on binding. */
	private final java.util.List<Runnable> pending = new java.util.ArrayList<>();

	public abstract ServiceMediator getServiceMediator();

	public abstract void paddingResult(TaskToken token);

	public ServiceResponse getResponse() {
		return response;
	}

	public String getViewModelId() {
		return viewModelId;
	}

	public void setViewModelId(String viewModelId) {
		this.viewModelId = viewModelId;
	}

	/** The screen bound to this view model, when it is an activity. */
	public Activity getActivity() {
		return controller instanceof Activity ? (Activity) controller : null;
	}

	public Controller getController() {
		return controller;
	}

	/** Binds the screen; results that arrived before it are delivered now. Main thread only. */
	public void setController(Controller controller) {
		this.controller = controller;
		if (controller != null) {
			java.util.List<Runnable> todo = new java.util.ArrayList<>(pending);
			pending.clear();
			for (Runnable r : todo) {
				r.run();
			}
		}
	}

	/** Called on the main thread with a finished task; kept until a controller binds. */
	public void deliver(final TaskToken token, final int code, final String message) {
		showProgressBar = false;
		final ServiceResponse taskResponse = response;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if (code == 0) {
					response = taskResponse;
					controller.refreshData(token);
				} else {
					controller.requestFailedHandle(token, code, message);
				}
			}
		};
		if (controller == null) {
			if (viewModelId != null) {
				pending.add(r);
			}
		} else {
			r.run();
		}
	}
}
