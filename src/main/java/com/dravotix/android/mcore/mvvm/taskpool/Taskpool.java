package com.dravotix.android.mcore.mvvm.taskpool;

import android.os.Handler;
import android.os.Looper;

import com.dravotix.android.mcore.core.service.Field_Method_Parameter_Annotation;
import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a view model's mediator method off the main thread. The method is found by name; its
 * arguments are taken, in the order its Field_Method_Parameter_Annotation names them, from the
 * parameters, else from the view model's public field of that name. The response goes into the
 * view model; on return code 0 paddingResult runs, then the controller gets refreshData (or
 * requestFailedHandle) on the main thread.
 */
public class Taskpool {

	private static Taskpool pool;

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Handler main = new Handler(Looper.getMainLooper());

	public static synchronized Taskpool sharedInstance() {
		if (pool == null) {
			pool = new Taskpool();
		}
		return pool;
	}

	public TaskToken doTask(final ViewModel viewModel, final String method, final Map<String, ?> params) {
		final TaskToken token = new TaskToken();
		token.method = method;
		token.viewModelId = viewModel.getViewModelId();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ServiceResponse response;
				try {
					response = call(viewModel, method, params);
				} catch (Throwable t) {
					response = failed(t);
				}
				// A task that paddingResult starts on the same view model waits here until this
				// response has been read.
				synchronized (viewModel) {
					viewModel.response = response;
					if (response.getReturnCode() == 0) {
						try {
							viewModel.paddingResult(token);
						} catch (Throwable t) {
							response = failed(t);
							viewModel.response = response;
						}
					}
				}
				final ServiceResponse delivered = response;
				final int code = response.getReturnCode();
				final String desc = response.getReturnDesc();
				main.post(new Runnable() {
					@Override
					public void run() {
						// the controller reads this task's response, and a task whose paddingResult
						// runs meanwhile keeps its own: both hold the view model's lock
						synchronized (viewModel) {
							viewModel.response = delivered;
							viewModel.deliver(token, code, desc);
						}
					}
				});
			}
		});
		return token;
	}

	private static ServiceResponse failed(Throwable t) {
		if (t instanceof InvocationTargetException) {
			t = t.getCause();
		}
		ServiceResponse response = new ServiceResponse();
		response.setReturnCode(-1);
		response.setReturnDesc(String.valueOf(t));
		return response;
	}

	static ServiceResponse call(ViewModel viewModel, String name, Map<String, ?> params) throws Exception {
		Object mediator = viewModel.getServiceMediator();
		Method method = null;
		for (Method m : mediator.getClass().getMethods()) {
			// of several forms of one name, the one whose parameters the call names all stays
			if (m.getName().equals(name) && (method == null || m.isAnnotationPresent(Field_Method_Parameter_Annotation.class) && !fits(method, params))) {
				method = m;
			}
		}
		if (method == null) {
			throw new NoSuchMethodException(mediator.getClass().getName() + "." + name);
		}
		Field_Method_Parameter_Annotation a = method.getAnnotation(Field_Method_Parameter_Annotation.class);
		String[] names = a == null ? new String[0] : a.args();
		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object v = null;
			if (i < names.length) {
				v = params != null && params.containsKey(names[i]) ? params.get(names[i]) : field(viewModel, names[i]);
			}
			args[i] = convert(v, types[i]);
		}
		return (ServiceResponse) method.invoke(mediator, args);
	}

	private static boolean fits(Method method, Map<String, ?> params) {
		Field_Method_Parameter_Annotation a = method.getAnnotation(Field_Method_Parameter_Annotation.class);
		if (a == null || params == null) {
			return false;
		}
		for (String arg : a.args()) {
			if (!params.containsKey(arg)) {
				return false;
			}
		}
		return true;
	}

	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getField(name);
			return f.get(owner);
		} catch (Exception e) {
			return null;
		}
	}

	/** Fits a value to a parameter type: numbers and text both ways, null to a primitive's zero. */
	private static Object convert(Object v, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return v instanceof Number ? ((Number) v).intValue() : v == null || v.toString().isEmpty() ? (type == int.class ? 0 : null) : Integer.valueOf(v.toString().trim());
		}
		if (type == long.class || type == Long.class) {
			return v instanceof Number ? ((Number) v).longValue() : v == null || v.toString().isEmpty() ? (type == long.class ? 0L : null) : Long.valueOf(v.toString().trim());
		}
		if (type == double.class || type == Double.class) {
			return v instanceof Number ? ((Number) v).doubleValue() : v == null || v.toString().isEmpty() ? (type == double.class ? 0d : null) : Double.valueOf(v.toString().trim());
		}
		if (type == boolean.class || type == Boolean.class) {
			return v instanceof Boolean ? v : v == null ? (type == boolean.class ? false : null) : Boolean.valueOf(v.toString());
		}
		if (type == String.class && v != null && !(v instanceof String)) {
			return v.toString();
		}
		return v;
	}
}
