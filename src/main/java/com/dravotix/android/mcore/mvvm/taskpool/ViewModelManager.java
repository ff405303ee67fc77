package com.dravotix.android.mcore.mvvm.taskpool;

import com.dravotix.android.mcore.mvvm.appbase.ViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes each screen's view model from the table of controller class name to view model class name
 * (addViewModelPlist), and keeps the live ones by id so the next screen can find its own.
 */
public class ViewModelManager {

	private static ViewModelManager manager;

	private final Map<String, String> plist = new HashMap<>();
	private final Map<String, ViewModel> models = new HashMap<>();
	private int next;

	public static synchronized ViewModelManager manager() {
		if (manager == null) {
			manager = new ViewModelManager();
		}
		return manager;
	}

	public synchronized void addViewModelPlist(Map<String, String> controllerToViewModel) {
		plist.putAll(controllerToViewModel);
	}

	/** A new view model for the controller class, or null when the table names none. */
	public synchronized ViewModel newViewModel(String controllerClassName) {
		String vmClass = plist.get(controllerClassName);
		if (vmClass == null) {
			return null;
		}
		try {
			ViewModel vm = (ViewModel) Class.forName(vmClass).newInstance();
			vm.setViewModelId(controllerClassName + "#" + (++next));
			models.put(vm.getViewModelId(), vm);
			return vm;
		} catch (Exception e) {
			throw new IllegalStateException("cannot make " + vmClass, e);
		}
	}

	public synchronized ViewModel getViewModel(String viewModelId) {
		return viewModelId == null ? null : models.get(viewModelId);
	}

	public synchronized void destoryViewModel(String viewModelId) {
		models.remove(viewModelId);
	}
}
