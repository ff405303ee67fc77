/*
 * A picker that walks the user through car brand, series and model, and hands the choice back.
 * show_code from the params picks the flow: 1 lists brands and then series, 2 lists only the
 * models of the passed series, and 3 goes brand, then series, then model. Each server reply
 * reaches jetDataOnUiThread under its request flag and is rebuilt into the shared datas list of
 * CarListItem. That list fills either the main list or one of two side panels that slide in:
 * layout_01 for series and layout_02 for models. Clicks write the choice into res.velModels and
 * either finish with RESULT_OK and "VEL_MODEL", or open WriteLicensePlateActivity, whose result
 * code 291 is passed on.
 */
package com.dravotix.android.mongo.module.addcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.VelBrand;
import com.dravotix.android.mongo.service.models.VelModel;
import com.dravotix.android.mongo.service.models.VelSeries;
import com.dravotix.android.mongo.util.CharacterParser;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.rights.CarSettingActivity;
import com.dravotix.android.mongo.widget.SideBar;
import com.dravotix.android.spruce.a.PageJumper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 补全信息-> 品牌 系列- 车款Activity
 * 
 */
public class SelectCarModelActivity extends PanelActivity<SelectCarModelModel> implements View.OnClickListener, AdapterView.OnItemClickListener,Comparator<CarListItem> {

	private SelectCarModelModel presentModel;
	/**
	 * 显示品牌 车系 车款标识,show_code==1为品牌；show_code==2为车款
	 */
	private int show_code = 1;
	/**
	 * The record being filled in. It is the caller's object when "velModels" was passed, otherwise
	 * a new UserVelModelInfo.
	 */
	private UserVelModelInfo res;
	/**
	 * Rebuilt by every reply. translateInside builds its adapter from whatever this list holds at
	 * that moment.
	 */
	List<CarListItem> datas;
	private LinearLayout layout_01, layout_02;
	CarListAdapter adapter;
	private FrameLayout paraentLayout;
	ListView listview;
	private String fromActivity = "";
	private String from = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_car_model);
		initView();
	}
	@Override
	public void initViewport(HashMap<String, ?> paramMap, SelectCarModelModel panel) {
		super.initViewport(paramMap, panel);
		presentModel = panel;
		Object object = null;
		if(paramMap != null ){
			if (paramMap.containsKey("velModels")) {
				object = paramMap.get("velModels");
			}	
			if(paramMap.containsKey("from")){
				from = (String)paramMap.get("from");
			}
		}
		if (object == null) {
			res = new UserVelModelInfo();
		}else{
			res = (UserVelModelInfo) object;
			// fromActivity is read only when a record was passed. It decides whether a series
			// choice finishes at once or goes on to WriteLicensePlateActivity.
			if (paramMap.containsKey("fromActivity")) {
				fromActivity = (String) paramMap.get("fromActivity");
			}
		}
		if (paramMap != null && paramMap.get("show_code") != null) {
			// This is a cast to Integer, so the caller must put a boxed int here, as
			// ComplementCarInfoActivity does with 2.
			show_code = (Integer) paramMap.get("show_code");
		}
	}
	@Override
	public void jetDataOnUiThread(SelectCarModelModel res, String flag) {
		if(flag.equals("getVelBrandList")){
			dismissProgress();
			datas = new ArrayList<CarListItem>();
			int number = presentModel.velBrandList.size();
			for(int i = 0; i < number; i++){
				CarListItem item = new CarListItem();
				VelBrand velBrand = presentModel.velBrandList.get(i);
				item.id = velBrand.velBrandId;
				item.name = velBrand.velBrandName;
				item.type = 1;
				item.url = velBrand.velBrandLogoUrl;
				// The group key is the first character of CharacterParser.getSelling's result,
				// upper-cased. A result starting with "b" gives group "B", and one starting with a
				// digit gives "#".
				String pinyin = CharacterParser.getInstance().getSelling(item.name).substring(0, 1).toUpperCase();
				if(pinyin.matches("[A-Z]")){ 
					item.group = pinyin;
				}else{
					item.group = "#";
				}
				datas.add(item);
			}
			// The sort must run before the adapter is built, because LetterTouchListener looks up
			// group positions in the sorted order.
			Collections.sort(datas, this);
			adapter = new CarListAdapter(datas, this);
			listview.setAdapter(adapter);
			// The letter bar stays hidden from initView until brands exist to jump to.
			runOnUiThread(new ShowBrandListRunnable(this));
			return;
		}
		if(flag.equals("getVelModelList")){
			dismissProgress();
			datas = new ArrayList<CarListItem>();
			int number = presentModel.velModelList.size();
			for(int i = 0; i < number; i++){
				CarListItem item = new CarListItem();
				VelModel velModel = presentModel.velModelList.get(i);
				item.id = velModel.velModelId;
				item.name = velModel.velModelName;
				item.type = 3;
				item.url = velModel.velCoverImg;
				datas.add(item);
			}
			// In flow 3 the models slide in on layout_02. In flow 2 they fill the main list
			// directly.
			if (show_code == 3) {
				ListView listView3 = (ListView)layout_02.findViewById(R.id.listview_02);
				translateInside(layout_02, "车型", listView3);
			}else{
				adapter = new CarListAdapter(datas, this);
				listview.setAdapter(adapter);
			}
			return;
		}    
		if(flag.equals("getVelSeriesList")){
			dismissProgress();
			datas = new ArrayList<CarListItem>();
			int number = presentModel.velSeriesList.size();
			for(int i = 0; i < number;i++){
				VelBrand velBrand = presentModel.velSeriesList.get(i); 
				for(int j = 0; j < velBrand.velSeriesList.size(); j++){
					CarListItem item = new CarListItem();
					VelSeries velSeries = velBrand.velSeriesList.get(j);
					// brandId and id hold list indexes, not server ids: the brand's index in
					// velSeriesList and the series' index inside it. For example, the second
					// brand's first series gets brandId 1 and id 0, and the listview_01 click uses
					// these indexes to find both objects again.
					item.brandId = i ;
					item.group = velBrand.velBrandName;
					item.id = j;
					item.name = velSeries.velSeriesName;
					item.type = 2;
					datas.add(item);
				}
			}
			ListView listView2 = (ListView)findViewById(R.id.listview_01);
			translateInside(layout_01, "车系", listView2);
			return;
		}
	}
	@Override
	public void handleAbnormalOnUiThread(String flag, int code, String message) {
		// A failed request only drops the progress indicator, and the current list stays as it is.
		dismissProgress();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each back button slides its panel out and puts back the title of the level beneath it.
		case R.id.btnBack1:
			ListView listView1 = (ListView)layout_01.findViewById(R.id.listview_01);
			translateOutside(layout_01, "品牌", listView1);
			break;
		case R.id.btnBack2:
			ListView listView2 = (ListView)layout_02.findViewById(R.id.listview_02);
			translateOutside(layout_02, "车系", listView2);
			break;
		default:
			break;
		}	
	}
	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int i, long arg3) {
		switch (view.getId()) {
		case R.id.listview:
			// In every flow except 2 the main list shows brands. The row comes from the adapter's
			// sorted list, so i matches what was tapped.
			if (show_code != 2) {
				CarListItem carListItem01 = adapter.getCarModelList().get(i);
				res.velModels.velBrandId = carListItem01.id ;
				res.velModels.velBrandName = carListItem01.name;
				res.velModels.velBrandLogoUrl = carListItem01.url;
				requestSeries(res.velModels.velBrandName);
			} else {
				((CarListAdapter)(listview.getAdapter())).setState(true, i);
				// In flow 2 the main list holds models in server order, as datas was built without
				// sorting, so i indexes velModelList directly.
				VelModel velModel01 = presentModel.velModelList.get(i);
				res.velModels.velModelId = velModel01.velModelId;
				res.velModels.velModelName = velModel01.velModelName;
				res.velModels.velModelCoverImg = velModel01.velCoverImg;
				Intent intent = new Intent();
				intent.putExtra("VEL_MODEL", res.velModels);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.listview_01:
			ListView listView01=(ListView)layout_01.findViewById(R.id.listview_01);
			((CarListAdapter) (listView01.getAdapter())).setState(true, i);
			CarListItem carListItem02 = ((CarListAdapter) (listView01.getAdapter())).getCarModelList().get(i);
			// This uses the index pair stored when series items were built to find the brand and
			// the series objects.
			VelBrand velBrand01 = presentModel.velSeriesList.get(carListItem02.brandId);
			VelSeries velSeries01 = velBrand01.velSeriesList.get(carListItem02.id);
			res.velModels.velBrandLogoUrl = velBrand01.velBrandLogoUrl;
			res.velModels.velBrandId = velBrand01.velBrandId;
			res.velModels.velBrandName = velBrand01.velBrandName;
			res.velModels.velBrandEngName = velBrand01.velBrandEngName;
			res.velModels.velSeriesId = velSeries01.velSeriesId;
			res.velModels.velSeriesName = velSeries01.velSeriesName;
			res.velModels.velCoverImg = velSeries01.velCoverImg;
			// Choosing a series clears any earlier model, so a model from another series cannot be
			// returned with it.
			res.velModels.velModelCoverImg = null;			
			res.velModels.velModelId = 0;
			res.velModels.velModelName = null;
			if (show_code == 3) {
				requestModels();
			}else if (CarSettingActivity.class.getName().equals(fromActivity)) {
				Intent intent = new Intent();
				intent.putExtra("VEL_MODEL", res.velModels);
				setResult(RESULT_OK, intent);
				finish();
			}else {
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("userVelModelInfo", res);
				map.put("from", from);
				PageJumper.xNext(this,WriteLicensePlateActivity.class, map,101);
			}
			break;
		case R.id.listview_02:
			ListView listView02 = (ListView)layout_02.findViewById(R.id.listview_02);
			((CarListAdapter) (listView02.getAdapter())).setState(true, i);
			// The model panel was built from velModelList in the same order, so i indexes it
			// directly.
			VelModel velModel02 = presentModel.velModelList.get(i);
			res.velModels.velModelId = velModel02.velModelId;
			res.velModels.velModelName = velModel02.velModelName;
			res.velModels.velModelCoverImg = velModel02.velCoverImg;
			Intent intent = new Intent();
			intent.putExtra("VEL_MODEL", res.velModels);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private void initView(){
		initTitleBar(R.string.title_brand,defaultLeftClickListener);		
		layout_01 = (LinearLayout)findViewById(R.id.layout_01);
		// Both side panels start hidden and only appear through translateInside.
		layout_01.setVisibility(View.GONE);
		layout_02 = (LinearLayout)findViewById(R.id.layout_02);
		layout_02.setVisibility(View.GONE);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		layout_01.findViewById(R.id.btnBack1).setOnClickListener(this);
		layout_02.findViewById(R.id.btnBack2).setOnClickListener(this);
		TextView dialogText = (TextView) findViewById(R.id.textDialog);
		dialogText.setVisibility(View.GONE);
		findViewById(R.id.letterBarLayout).setVisibility(View.GONE);
		SideBar letterbar = (SideBar) findViewById(R.id.letterBar);
		letterbar.setOnLetterTouchListener(new LetterTouchListener(this)); //设置字母触摸监听器
		// The switch uses show_code as it stands here, and its default value of 1 requests brands.
		switch (show_code) {
		case 1:
			requestBrands();	
			break;
		case 2:
			initTitleBar(R.string.title_velModel, defaultLeftClickListener);
			requestModels();
			break;
		case 3:
			requestBrands();
			break;
		default:
			break;
		}
	}
	/**
	 * 请求所有品牌
	 */
	private void requestBrands(){
		showProgress();
		HashMap<String, Object> params = new HashMap<String, Object>();
		Panel.request(myModel(), params, "getVelBrandList");	
	}
	/**
	 * 请求当前车系下的车款
	 */
	private void requestModels(){
		// Without velModels no series id is known, so no request is made and no progress is shown.
		if (res.velModels != null) {
			showProgress();
			int velSeriesId = res.velModels.velSeriesId;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("velSeriesId", velSeriesId);
			Panel.request(myModel(), params, "getVelModelList");
		}
	}
	/**
	 * 请求车系（点击品牌获取）
	 * @param name
	 */
	private void requestSeries(String name){
		showProgress();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("brandName",name);
		Panel.request(myModel(), params, "getVelSeriesList");	
	}
	/**
	 * 对拼装好的车型列表进行排序
	 */
	@Override
	public int compare(CarListItem item1, CarListItem item2) {
		// "#" and "@" groups sort after every letter group, and between themselves by string
		// order, so "#" comes before "@". Letter groups sort alphabetically, so groups B, #, A
		// become A, B, #. Collections.sort is stable, so items within one group keep their server
		// order.
		if(item1.group.equals("@") ||item1.group.equals("#") ){
			return (item2.group.equals("@") || item2.group.equals("#")) ? item1.group.compareTo(item2.group) : 1;
		}else if(item2.group.equals("@")  || item2.group.equals("#") ){
			return -1;
		}else{
			return item1.group.compareTo(item2.group); 
		}
	}
	/**
	 * 向外移动的动画
	 * @param layout		列表所在的布局
	 * @param title			要显示的标题
	 * @param listView		要做动画的listView
	 */
	private void translateOutside(View layout,String title,ListView listView){
		initTitleBar(title, defaultLeftClickListener);
		// The list slides right by the full screen width over 300 ms. setFillAfter keeps it off
		// screen until the listener hides its layout.
		int toXValue = super.getResources().getDisplayMetrics().widthPixels;
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, toXValue, 0.0F, 0.0F);
		translateAnimation.setDuration(300); //设置动画时间
		translateAnimation.setInterpolator(this, android.R.anim.accelerate_interpolator); //加速
		translateAnimation.setFillAfter(true);
		listView.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new OutAnimationListener(this,layout));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the child screen closes this picker too. Only result 291 that carries
		// data is forwarded, which passes the license-plate screen's data up to this picker's
		// caller.
		if (resultCode == 291 && data !=null) {
			setResult(291, data);
		}
		finish();
	}
	/**
	 * 向内移动的动画
	 * @param layout	  	要显示的布局
	 * @param title			要显示的标题
	 * @param listView		要做动画的listView
	 */
	private void translateInside(View layout,String title,ListView listView){
		// The layout must be visible before the animation starts, or the list would slide in
		// unseen.
		layout.setVisibility(View.VISIBLE);
		initTitleBar(title, defaultLeftClickListener);
		listView.setAdapter(new CarListAdapter(datas, this));
		listView.setOnItemClickListener(this);
		// The list starts one screen width to the right and eases to its normal position.
		int fromXValue = super.getResources().getDisplayMetrics().widthPixels;
		TranslateAnimation translateAnimation = new TranslateAnimation(fromXValue, 0.0F, 0.0F, 0.0F);
		translateAnimation.setDuration(300); //设置动画时间
		translateAnimation.setInterpolator(this, android.R.anim.decelerate_interpolator); //减速
		translateAnimation.setFillAfter(true);//停留该结束位置
		listView.startAnimation(translateAnimation);
	}

	/** Shows the letter bar once the brands are listed. */
	static class ShowBrandListRunnable implements Runnable {
		private final SelectCarModelActivity activity;

		ShowBrandListRunnable(SelectCarModelActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.findViewById(R.id.letterBarLayout).setVisibility(View.VISIBLE);
		}
	}

	/** Shows the touched letter and scrolls the brand list to its group. */
	static class LetterTouchListener implements SideBar.OnLetterTouchListener {
		private final SelectCarModelActivity activity;

		LetterTouchListener(SelectCarModelActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLetterTouch(String letter, int selectedPosition) {
			TextView textDialog = (TextView) activity.findViewById(R.id.textDialog);
			textDialog.setVisibility(View.VISIBLE);
			textDialog.setText(letter);
			// An index of -1 means there is no adapter yet or no row in that group, so the list
			// does not scroll.
			int index = activity.adapter == null ? -1 : activity.adapter.getPositionForGroup(letter);
			if (index != -1) {
				activity.listview.setSelection(index);
			}
		}

		@Override
		public void onLetterClick(String letter, int position) {
		}

		@Override
		public void onActionUp() {
			// Lifting the finger hides the large letter popup that onLetterTouch showed.
			activity.findViewById(R.id.textDialog).setVisibility(View.GONE);
		}
	}

	/** Hides a sliding list's layout once it has slid out. */
	static class OutAnimationListener implements android.view.animation.Animation.AnimationListener {
		private final SelectCarModelActivity activity;
		private final View layout;

		OutAnimationListener(SelectCarModelActivity activity, View layout) {
			this.activity = activity;
			this.layout = layout;
		}

		@Override
		public void onAnimationStart(android.view.animation.Animation animation) {
		}

		@Override
		public void onAnimationEnd(android.view.animation.Animation animation) {
			// Hiding the panel at the end lets the list underneath take touches again.
			layout.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(android.view.animation.Animation animation) {
		}
	}
}
