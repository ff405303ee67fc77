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
 * A Panel screen of the old framework that holds fragments (h is the one without): its model M is
 * made with the screen and takes the parameters Route gave (else the map put under the screen's
 * simple name); Panel.request(myModel(), params, method) comes back as jetDataOnUiThread or
 * handleAbnormalOnUiThread with the method's name.
 */
public abstract class v<M extends ViewModel> extends CommonBaseFragmentActivity {

	protected M mVModel = newModel();

	@SuppressWarnings("unchecked")
	private M newModel() {
		Class<?> modelClass = MongoViewModel.class;
		Type type = getClass().getGenericSuperclass();
		if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
			modelClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		try {
			M model = (M) modelClass.getDeclaredConstructor().newInstance();
			model.setViewModelId(getClass().getName() + "#" + System.identityHashCode(model));
			return model;
		} catch (Exception e) {
			throw new IllegalStateException("cannot make the model of " + getClass().getName(), e);
		}
	}

	public M myModel() {
		return mVModel;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewModel routed = ViewModelManager.manager().getViewModel(getIntent().getStringExtra(Route.ACTIVITY_TOKEN_KEY));
		Serializable extra = getIntent().getSerializableExtra(getClass().getSimpleName());
		if (routed != null) {
			mVModel.parameters = routed.parameters;
			ViewModelManager.manager().destoryViewModel(routed.getViewModelId());
			getIntent().removeExtra(Route.ACTIVITY_TOKEN_KEY);
		} else if (extra instanceof HashMap) {
			mVModel.parameters = (HashMap<String, Object>) extra;
		}
		if (mVModel.parameters == null) {
			mVModel.parameters = new HashMap<>();
		}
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

	/** The title bar with a view of the page's own on its right (the coupons' rules link). */
	protected void initTitleBar(String title, int leftImageRes, android.view.View.OnClickListener leftButtonClickListener,
			android.view.View rightView, android.view.View.OnClickListener rightButtonClickListener) {
		initTitleBar(title, leftButtonClickListener);
		android.widget.LinearLayout right = (android.widget.LinearLayout) findViewById(com.dravotix.android.mongo.R.id.common_activity_title_Right_linLayout);
		if (rightView != null && right != null) {
			right.removeAllViews();
			right.addView(rightView);
			right.setVisibility(android.view.View.VISIBLE);
		}
	}
}
