/*
 * Shows a paged list of dealers for the located city, optionally filtered by a district picked
 * from a popup. onResume requests area counts when no area data has been loaded yet, or when both
 * the code and the name of the located city differ from the cached one. refreshData handles that
 * response by resetting the paging state and asking for the first dealer page. Each dealer
 * response then either replaces or extends the shared dealerNews list. The city, pageIndex and
 * changeArea fields are read by getDealerParams, so every trigger sets them before it builds a
 * request.
 */
package com.dravotix.android.mongo.controller.grape.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.grape.adapter.DealerAdapter;
import com.dravotix.android.mongo.controller.grape.base.cache.GicCenter;
import com.dravotix.android.mongo.controller.grape.model.DealerChooseViewModel;
import com.dravotix.android.mongo.controller.grape.widget.PopupAreaWindow;
import com.dravotix.android.mongo.service.models.City;
import com.dravotix.android.mongo.service.models.Citys;
import com.dravotix.android.mongo.service.models.DealerNew;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 经销商列表
 */
public class DealerChooseActivity extends CommonBaseActivity implements OnClickListener {

	/**
	 * city is the selected district, or null for all areas; cacheCity is the located city whose
	 * area data was last requested, and onResume compares against it.
	 */
	private City city,cacheCity;
	private PopupAreaWindow areaPopup;
	private TextView city_name,area_couont;
	private RelativeLayout choose_area;
	private GrapePullToRefreshOrLoadMoreListView dealer_list;
	private DealerAdapter dealerAdapter;
	private List<DealerNew> dealerNews;
	private Citys citys;
	/**
	 * One-based page number sent with each dealer request; load-more raises it, refresh and area
	 * changes reset it to 1, and a failed request rolls it back.
	 */
	private int pageIndex = 1;
	private DealerChooseViewModel presentModel;
	/**
	 * When true, the next dealer response replaces the list instead of appending to it;
	 * refreshData clears the flag after using it.
	 */
	private boolean changeArea;
	private RelativeLayout no_dealer_layout;
	private String modelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_dealer);
		if(getIntent()!=null){
			// modelId stays null if the extra is absent, and is sent as-is in both requests.
			modelId=getIntent().getStringExtra("modelId");
		}
		initView();
	}
	
	private void initView() {
		initTitleBar(R.string.title_dealerchoose, defaultLeftClickListener);
		city_name=(TextView) findViewById(R.id.city_name);
		area_couont=(TextView) findViewById(R.id.area_couont);
		no_dealer_layout=(RelativeLayout) findViewById(R.id.no_dealer_layout);
		areaPopup=new PopupAreaWindow(DealerChooseActivity.this);
		areaPopup.setPopupClickListener(new PopupAreaWindow.PopupClickListener() {
			
			@Override
			public void OnCheckTheId(int position) {
				// position 0 is the "all areas" entry, the rest map onto resultCity
				if(position==0){
					city=null;
				}else{
					// For example, popup position 3 selects resultCity index 2.
					city=citys.resultCity.get(position-1);
				}
				changeArea=true;
				pageIndex=1;
				HashMap<String, Object> params = getDealerParams();
				doTask("getDealerList", params);
				areaPopup.closePopupWindow();
			}
		});
		choose_area=(RelativeLayout) findViewById(R.id.area_layout);
		choose_area.setOnClickListener(this);
		dealer_list=(GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.dealer_list);
		dealer_list.setCanLoadMore(false);
		dealer_list.setCanRefresh(true);
		dealer_list.setOnRefreshListener(new GrapePullToRefreshOrLoadMoreListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pageIndex=1;
				// Clearing first means the response, handled as an append because changeArea is
				// false, rebuilds the list from empty.
				dealerNews.clear();
				HashMap<String, Object> params = getDealerParams();
				doTask("getDealerList", params);
			}
		});
		dealer_list.setOnLoadListener(new GrapePullToRefreshOrLoadMoreListView.OnLoadListener() {
			
			@Override
			public void onLoadMore() {
				// The page is raised before the params are built so the request asks for the next
				// page; requestFailedHandle undoes this if it fails.
				pageIndex=pageIndex+1;
				HashMap<String, Object> params = getDealerParams();
				doTask("getDealerList", params);
			}
		});
		dealerAdapter = new DealerAdapter(DealerChooseActivity.this);
		dealerNews = new ArrayList<DealerNew>();
		dealer_list.setAdapter(dealerAdapter);
		dealer_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only positions above 0 open the detail screen, and the dealer is taken from the
				// clicked row's ViewHolder tag rather than from dealerNews.
				if (position > 0) {
					DealerNew dealerNew = ((DealerAdapter.ViewHolder) view
							.getTag()).dealerNew;
					Intent dealerIntent = new Intent(DealerChooseActivity.this, DealerDetailActivity.class);
					Bundle dealerBundle=new Bundle();
					dealerBundle.putSerializable("dealerNew", dealerNew);
					dealerIntent.putExtras(dealerBundle);
					startActivity(dealerIntent);
				}
			}
		});
		// cacheCity must be non-null here and in onResume, so the data is initialised first when
		// no located city exists.
		if(GicCenter.getInstance().getLocationCity()==null){
			GicCenter.getInstance().initGicData();
		}
		cacheCity=GicCenter.getInstance().getLocationCity();
		city_name.setText(cacheCity.cityName);
		areaPopup.city_name.setText("当前城市: "+cacheCity.cityName);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (DealerChooseViewModel) baseViewModel;
		if (presentModel.showProgressBar) {
			showProgress();
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		City locationCity=GicCenter.getInstance().getLocationCity();
		// A city change only counts when code and name both differ; matching either one keeps the
		// current area data.
		if(citys==null||(!cacheCity.cityCode.equals(locationCity.cityCode)&&!cacheCity.cityName.equals(locationCity.cityName))){
			cacheCity=GicCenter.getInstance().getLocationCity();
			if(areaPopup.isShowing()){
				areaPopup.dismiss();
			}
			HashMap<String, Object> dealerAreaListCountParams = new HashMap<String, Object>();
			dealerAreaListCountParams.put("cityCode", locationCity.cityCode);
			dealerAreaListCountParams.put("modelId", modelId);
			// The result arrives in refreshData, which chains the first dealer request; the
			// progress shown here is dismissed when the dealer list returns.
			doTask("getDealerAreaListCount", dealerAreaListCountParams);
			showProgress();
		}
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("getDealerAreaListCount")) {
			// Reloading areas resets to page 1 with no district selected and an empty list, so the
			// following dealer response appends onto nothing.
			pageIndex = 1;
			citys = presentModel.citys;
			city=null;
			dealerNews.clear();
			city_name.setText(GicCenter.getInstance().getLocationCity().cityName);
			areaPopup.city_name.setText("当前城市: "+GicCenter.getInstance().getLocationCity().cityName);
			areaPopup.setCitys(citys);
			area_couont.setText("全部城区  ("+citys.areaCount+")");
			HashMap<String, Object> params = getDealerParams();
			doTask("getDealerList", params);
		}else if(token.method.equals("getDealerList")){
			dismissProgress();
			dealer_list.onRefreshComplete();
			dealer_list.onLoadMoreComplete();
			// The popup check id mirrors the position offset, so resultCity index 2 is checked as
			// id 3, and id 0 means all areas.
			if(city==null){
				if(citys!=null){
					area_couont.setText("全部城区  ("+citys.areaCount+")");
				}
				areaPopup.setCheckId(0);
			}else{
				area_couont.setText(city.areaName+" ("+city.dealerCount+")");
				areaPopup.setCheckId(citys.resultCity.indexOf(city)+1);
			}
			if(changeArea){
				changeArea=false;
				// Takes the model's list itself as dealerNews, so later load-more pages are
				// appended into that list.
				dealerNews = presentModel.dealerNews;
				// Ten is the page size sent in getDealerParams: a page of 7 turns load-more off,
				// while a full page of 10 leaves it on even if no further page exists.
				if(dealerNews.size()<10){
					dealer_list.setCanLoadMore(false);
				}else{
					dealer_list.setCanLoadMore(true);
				}
			}else{
				if(presentModel.dealerNews.size()>0){
					for (DealerNew dealerNew :presentModel.dealerNews) {
						dealerNews.add(dealerNew);
					}
					if(presentModel.dealerNews.size()<10){
						dealer_list.setCanLoadMore(false);
					}else{
						dealer_list.setCanLoadMore(true);
					}
					
				}else{
					dealer_list.setCanLoadMore(false);
				}
			}
			
			// An empty result hides the list and shows the no-dealer layout instead; the adapter
			// is only updated when there are dealers.
			if (dealerNews.size()== 0) {
				no_dealer_layout.setVisibility(View.VISIBLE);
				dealer_list.setVisibility(View.GONE);
			} else {
				no_dealer_layout.setVisibility(View.GONE);
				dealer_list.setVisibility(View.VISIBLE);
				dealerAdapter.setDealerNews(dealerNews);
			}
		}
	}
	
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		if(token.method.equals("getDealerList")){
			// Undoes the load-more increment so a retry asks for the same page; page 1 is never
			// lowered.
			if(pageIndex!=1){
				pageIndex=pageIndex-1;
			}
			dealer_list.onRefreshComplete();
			dealer_list.onLoadMoreComplete();
		}
	}
	
	
	/**
	 * Builds the request map from the current location, user, car mileage, page and selected
	 * district; every value is a string except modelId, which may be null.
	 */
	public HashMap<String, Object> getDealerParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		City ct = GicCenter.getInstance().getLocationCity();
		// Falls back to a fixed city code when there is no located city or its code is empty.
		if (ct == null || "".equals(ct.cityCode)) {
			params.put("cityCode", "310100");
		} else {
			params.put("cityCode", ct.cityCode);
		}
		User user = CXBUserCenter.getInstance().getUser();
		if (user != null) {
			params.put("userCode", String.valueOf(user.userId));
		}

		params.put("modelId", modelId);
		params.put("jingDu", String.valueOf(MongoApplication.getInstance().jingDu));
		params.put("weiDu", String.valueOf(MongoApplication.getInstance().weiDu));
		if (GicCenter.getInstance().getMyCar() != null) {
			// The car's travelled mileage is formatted by StringUtil; without a car the limit is
			// sent as "0".
			params.put("kmLimited", StringUtil.subKmFromat(GicCenter.getInstance().getMyCar().kmTraveled));
		} else {
			params.put("kmLimited", "0");
		}
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(10));
		if(city==null){
			// An empty areaCode requests dealers from every district of the city.
			params.put("areaCode", "");
		}else{
			params.put("areaCode", city.areaCode);
		}
		return params;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area_layout:
			// The district popup is shown anchored to the area bar that was tapped.
			areaPopup.showPopupWindow(choose_area);
			break;
		default:
			break;
		}
	}

}
