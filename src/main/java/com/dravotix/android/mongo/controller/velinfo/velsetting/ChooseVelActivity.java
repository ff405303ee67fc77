/*
 * Lets the user pick a vehicle in three levels (brand, then series, then model), with each deeper
 * list sliding in from the right inside one RelativeLayout. At first only the brand list is
 * attached. Choosing a brand adds the semi-transparent fisrtLayout and the series list, and
 * choosing a series adds secondLayout and the model list. Tapping an overlay slides the list above
 * it back out. Choosing a model returns it as the "VEL_MODEL" extra with RESULT_OK, and a
 * previously chosen UserVelModelInfo, when passed in, marks the matching brand, series and model
 * as checked.
 */
package com.dravotix.android.mongo.controller.velinfo.velsetting;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.adapter.VelBrandAdapter;
import com.dravotix.android.mongo.controller.adapter.VelModelAdapter;
import com.dravotix.android.mongo.controller.adapter.VelSeriesAdapter;
import com.dravotix.android.mongo.controller.model.ChooseVelViewModel;
import com.dravotix.android.mongo.service.models.AllCar;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.VelModels;
import com.dravotix.android.mongo.service.models.VelSeries;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChooseVelActivity extends CommonBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private View fisrtLayout,secondLayout;
	private ListView velBrand_list,velSeries_list,velModel_List;
	private VelBrandAdapter brandAdapter;
	private VelSeriesAdapter velSeriesAdapter;
	private VelModelAdapter velModelApdater;
	private int mWidth;
	/**
	 * Set while a show or hide runs, so that a second one started in that time is ignored.
	 */
	private AtomicBoolean isSliding;
	private RelativeLayout parent_layout;
	/**
	 * Indexed by layer: 0 brand list, 1 fisrtLayout, 2 series list, 3 secondLayout, 4 model list;
	 * addChildView uses the same number for both position and params.
	 */
	private ViewGroup.LayoutParams[] params;
	private ChooseVelViewModel presentModel;
	/**
	 * The earlier selection, which may be null; its ids set the checked rows in each list.
	 */
	private UserVelModelInfo velModels;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosevel);
		initView();
	}

	private void initView() {
		initTitleBar(R.string.title_brand, defaultLeftClickListener);
		fisrtLayout =  findViewById(R.id.fisrtLayout);
		secondLayout =  findViewById(R.id.secondLayout);
		fisrtLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
		// The alpha runs from 0 to 255, so 100 leaves the overlays partly transparent and the list
		// beneath them stays visible.
		fisrtLayout.getBackground().setAlpha(100);
		secondLayout.getBackground().setAlpha(100);
	
		velBrand_list = (ListView) findViewById(R.id.velBrand_list);
		velSeries_list = (ListView) findViewById(R.id.velSeries_list);
		velModel_List = (ListView) findViewById(R.id.velModel_List);
		parent_layout = (RelativeLayout) findViewById(R.id.parent_layout);
		
		// 按层级顺序保存各子视图的布局参数，供动态添加时使用
		params = new ViewGroup.LayoutParams[5];
		params[0] = velBrand_list.getLayoutParams();
		params[1] = fisrtLayout.getLayoutParams();
		params[2] = velSeries_list.getLayoutParams();
		params[3] = secondLayout.getLayoutParams();
		params[4] = velModel_List.getLayoutParams();
		
		isSliding = new AtomicBoolean();
		// The params were captured from the inflated layout before this point, so the detached
		// views can later be re-added with their original sizing.
		parent_layout.removeAllViews();
		parent_layout.addView(velBrand_list, 0, params[0]);

	}
	
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (ChooseVelViewModel) baseViewModel;
		// Any progress shown here is dismissed in refreshData or requestFailedHandle.
		if(presentModel.showProgressBar){
			showProgress();
		}
		velModels = (UserVelModelInfo) baseViewModel.parameters.get("velModels");
	}
	
	public void setVelModels(UserVelModelInfo userVelModelInfo){
		velModels = userVelModelInfo;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The screen width is the slide distance: on a 1080 px wide screen, a list starts 1080 px
		// to the right and moves to 0.
		mWidth = dm.widthPixels;
		
	}
	
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		dismissProgress();
		// Only the result of the getAllCarInfo task fills the brand list; other tokens are left to
		// the superclass.
		if(token.method.equals("getAllCarInfo")){
			brandAdapter = new VelBrandAdapter(this, presentModel.allCarList);
			velBrand_list.setAdapter(brandAdapter);
			velBrand_list.setOnItemClickListener(this);
			if(velModels != null){
				brandAdapter.setChecked(velModels.velModels.velBrandId);
			}
		}
	}
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		dismissProgress();
	}
	
	/**
	 * Attaches the overlay below the list (layer 1 or 3), then the list at index. The layers below
	 * must already be attached, because ViewGroup.addView rejects an index past the child count;
	 * the brand-then-series-then-model order of onItemClick keeps that true.
	 */
	private void TranslateShow(final View listView,View transView,int index){
		if(isSliding.get()) return;
		isSliding.set(true);
		if (transView == fisrtLayout) {
			addChildView(fisrtLayout, 1);
		} else {
			addChildView(secondLayout, 3);
		}
		addChildView(listView, index);
		// Slides from a horizontal offset of mWidth to 0 over 300 ms, and fillAfter keeps the end
		// position.
		TranslateAnimation translateAnimation = new TranslateAnimation(mWidth,0,0,0);
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
		listView.startAnimation(translateAnimation);
		isSliding.set(false);
	}
	
	/**
	 * Detaches the overlay right away, then slides the list out to the right and detaches it.
	 * isSliding is cleared only in onAnimationEnd.
	 */
	private void Translatehide(final View listView,View transView){
		if(isSliding.get()) return;
		isSliding.set(true);
		if (transView == fisrtLayout) {
			removeChildView(fisrtLayout);
		} else {
			removeChildView(secondLayout);
		}
		TranslateAnimation translateAnimation = new TranslateAnimation(0,mWidth,0,0);
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
		listView.startAnimation(translateAnimation);
		// Removed while animating, the list is still drawn until the slide ends, so onAnimationEnd runs.
		removeChildView(listView);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isSliding.set(false);
				
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.velBrand_list:
			// The series list goes to layer 2, above fisrtLayout at layer 1.
			TranslateShow(velSeries_list,fisrtLayout,2);
			initTitleBar(R.string.title_velSeries, defaultLeftClickListener);
			brandAdapter.setIndex(position);
			// The adapter and its click listener are created on the first pick only; later brand
			// picks just swap the list contents.
			if(velSeriesAdapter != null){
				velSeriesAdapter.setList(((AllCar) brandAdapter.getItem(position)).velSeriesList);
			}else{
				velSeriesAdapter = new VelSeriesAdapter(this, ((AllCar) brandAdapter.getItem(position)).velSeriesList);
				velSeries_list.setAdapter(velSeriesAdapter);
				velSeries_list.setOnItemClickListener(this);
			}
			// The checked series is set again each time the list is refilled for a new brand.
			if(velModels != null){
				velSeriesAdapter.setChecked(velModels.velModels.velSeriesId);
			}
			break;
		case R.id.velSeries_list:
			initTitleBar(R.string.title_velModel, defaultLeftClickListener);
			TranslateShow(velModel_List,secondLayout,4);
			velSeriesAdapter.setIndex(position);
			if(velModelApdater != null){
				velModelApdater.setList(((VelSeries) velSeriesAdapter.getItem(position)).velModelsList);
			}else{
				velModelApdater = new VelModelAdapter(this, ((VelSeries) velSeriesAdapter.getItem(position)).velModelsList);
				velModel_List.setAdapter(velModelApdater);
				velModel_List.setOnItemClickListener(this);
			}
			if(velModels != null){
				velModelApdater.setChecked(velModels.velModels.velModelId);
			}
			break;
		// The model list is the last level, so a tap records the index and closes the screen with
		// the chosen item.
		case R.id.velModel_List:
			velModelApdater.setIndex(position);
			Intent intent = new Intent();
			intent.putExtra("VEL_MODEL", velModelApdater.getItem(position));
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Going back from series to brand restores the brand title and removes fisrtLayout and the
		// series list.
		case R.id.fisrtLayout:
			initTitleBar(R.string.title_brand, defaultLeftClickListener);
			Translatehide(velSeries_list,fisrtLayout);
			break;
		case R.id.secondLayout:
			initTitleBar(R.string.title_velSeries, defaultLeftClickListener);
			Translatehide(velModel_List,secondLayout);
			break;
		}
		
	}

	/**
	 * The view is detached first because ViewGroup.addView throws if the child already has a
	 * parent, for example when a level is opened again.
	 */
	private void addChildView(View view, int index) {
		if (view.getParent() != null) {
			parent_layout.removeView(view);
		}
		parent_layout.addView(view, index, params[index]);
	}

	private void removeChildView(View view) {
		parent_layout.removeView(view);
	}
	
}
