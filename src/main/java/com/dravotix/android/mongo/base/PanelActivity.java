package com.dravotix.android.mongo.base;

import android.os.Bundle;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * A Panel screen of the old framework. Its model M (the class named by the screen's type argument)
 * is made with the screen, so fields may read myModel() at once. On create it gets the screen's
 * parameters (those Route gave its view model, else the map the router put under the screen's
 * simple name) and is handed to initViewport. Panel.request(myModel(), params, method) runs the
 * model's mediator method; its result comes back as jetDataOnUiThread or handleAbnormalOnUiThread
 * with the method's name.
 */
public abstract class PanelActivity<M extends PanelViewModel> extends CommonBaseActivity {

	protected M mVModel = makeModel(this, PanelActivity.class, PanelViewModel.class, PanelViewModel.class);

	/**
	 * Makes a screen's model: the first type argument up the screen's class chain below top that names a kind
	 * class (a generic screen such as MongoWebActivity<T> leaves it to its subclass), else the fallback class.
	 */
	@SuppressWarnings("unchecked")
	static <T extends ViewModel> T makeModel(Object screen, Class<?> top, Class<?> kind, Class<?> fallback) {
		Class<?> modelClass = fallback;
		for (Class<?> c = screen.getClass(); c != null && c != top; c = c.getSuperclass()) {
			Type type = c.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
				if (arg instanceof Class && kind.isAssignableFrom((Class<?>) arg)) {
					modelClass = (Class<?>) arg;
					break;
				}
			}
		}
		try {
			java.lang.reflect.Constructor<?> make = modelClass.getDeclaredConstructor();
			make.setAccessible(true);
			T model = (T) make.newInstance();
			model.setViewModelId(screen.getClass().getName() + "#" + System.identityHashCode(model));
			return model;
		} catch (Exception e) {
			throw new IllegalStateException("cannot make the model of " + screen.getClass().getName(), e);
		}
	}

	/**
	 * The screen's model takes the parameters Route gave (the routed model is then dropped), else the map the
	 * router put under the screen's simple name, else an empty map.
	 */
	@SuppressWarnings("unchecked")
	static void takeParameters(android.app.Activity screen, ViewModel model) {
		android.content.Intent intent = screen.getIntent();
		ViewModel routed = ViewModelManager.manager().getViewModel(intent.getStringExtra(Route.ACTIVITY_TOKEN_KEY));
		Serializable extra = intent.getSerializableExtra(screen.getClass().getSimpleName());
		if (routed != null) {
			model.parameters = routed.parameters;
			ViewModelManager.manager().destoryViewModel(routed.getViewModelId());
			intent.removeExtra(Route.ACTIVITY_TOKEN_KEY);
		} else if (extra instanceof HashMap) {
			model.parameters = (HashMap<String, Object>) extra;
		}
		if (model.parameters == null) {
			model.parameters = new HashMap<>();
		}
	}

	public M myModel() {
		return mVModel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen's own model takes over what Route gave: BaseActivity then binds it on start.
		takeParameters(this, mVModel);
		// BaseActivity binds this model on start; results that come back before are kept until then.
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

	/**
	 * The title bar with a view of the page's own on its right (a city picker, an add button); the left image and
	 * the flags of the older pages' form are those the common title bar has anyway.
	 */
	protected void initTitleBar(String title, int leftImageRes, boolean hasLeftButton, boolean hasRightButton,
			android.view.View.OnClickListener leftButtonClickListener, android.view.View rightView,
			android.view.View.OnClickListener rightButtonClickListener) {
		initTitleBar(title, leftButtonClickListener);
		if (hasRightButton) {
			putRightView(this, rightView);
			if (rightView != null && rightButtonClickListener != null) {
				rightView.setOnClickListener(rightButtonClickListener);
			}
		}
	}

	/** Shows a view of the page's own on the right of the common title bar. */
	static void putRightView(android.app.Activity screen, android.view.View rightView) {
		android.widget.LinearLayout right = (android.widget.LinearLayout) screen.findViewById(com.dravotix.android.mongo.R.id.common_activity_title_Right_linLayout);
		if (rightView != null && right != null) {
			right.removeAllViews();
			right.addView(rightView);
			right.setVisibility(android.view.View.VISIBLE);
		}
	}

	public void hideProgress() {
		dismissProgress();
	}

	public boolean checkRunPermission(String permission) {
		return checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
	}
}
