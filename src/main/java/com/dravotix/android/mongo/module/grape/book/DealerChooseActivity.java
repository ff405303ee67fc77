/*
 * Shows a paged list of dealers for the current location city, filtered by district through a
 * popup. initViewport requests "getDealerAreaListCount". Its response resets paging and the
 * district, fills the popup, and then requests "getDealerList" for page 1. Every list request is
 * built by getParams_2 from shared fields: city, pageIndex, modelId and the device location.
 * changeArea decides whether a list response replaces the shown dealers (refresh or district
 * change) or is appended (load more). onResume repeats the area request when the cached location
 * city has changed, and tapping a dealer opens its detail screen.
 */
package com.dravotix.android.mongo.module.grape.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.service.models.DealerNew;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.controller.grape.adapter.DealerAdapter;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择经销
 */
public class DealerChooseActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.grape.c.DealerChooseModel>
		implements View.OnClickListener {

	private TextView city_name, area_couont;
	
	private RelativeLayout choose_area, no_dealer_layout;
	
	private GrapePullToRefreshOrLoadMoreListView dealer_list; 

	private DealerAdapter dealerAdapter;
	
	com.dravotix.android.mongo.controller.grape.widget.PopupAreaWindow areaPopup;
	
	/**
	 * Taken from the incoming params and sent with every area and list request.
	 */
	private String modelId;
	
	/**
	 * District summary from "getDealerAreaListCount". In the popup, index 0 is "all districts" and
	 * resultCity[i] sits at index i + 1.
	 */
	com.dravotix.android.mongo.service.models.Citys citys;
	
	/**
	 * Location city as of the last check; onResume compares it with the current one to decide
	 * whether to reload.
	 */
	private com.dravotix.android.mongo.service.models.City cacheCity;
	
	/**
	 * Selected district; null means all districts, which getParams_2 sends as an empty areaCode.
	 */
	com.dravotix.android.mongo.service.models.City city;
	
	/**
	 * True makes the next "getDealerList" response replace dealerNews; false makes it append.
	 */
	boolean changeArea;
	
	/**
	 * One-based page number; pages hold 10 dealers.
	 */
	int pageIndex = 1;
	
	/**
	 * Backing list for the adapter. On a replacing response it becomes the model's own list object
	 * rather than a copy.
	 */
	List<DealerNew> dealerNews;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_dealer);
		initView();
	}
	@Override
	public void initViewport(HashMap<String, ?> params, com.dravotix.android.mongo.module.grape.c.DealerChooseModel data) {
		if (params != null && !params.isEmpty()) {
			if (params.containsKey("modelId")) {
				modelId = (String) params.get("modelId");
			}
			// Requested only when params are non-empty; otherwise no dealers load here.
			com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getDealerAreaListCount");
		}
		super.initViewport(params, data);
	}
	
	private void initView() {
		initTitleBar(R.string.title_dealerchoose, defaultLeftClickListener);
		city_name = (TextView) findViewById(R.id.city_name);
		area_couont = (TextView) findViewById(R.id.area_couont);
		no_dealer_layout = (RelativeLayout) findViewById(R.id.no_dealer_layout);
		
		areaPopup = new com.dravotix.android.mongo.controller.grape.widget.PopupAreaWindow(this);
		areaPopup.setPopupClickListener(new com.dravotix.android.mongo.controller.grape.widget.PopupAreaWindow.OnPopupClickListener() {
			
			@Override
			public void check(com.dravotix.android.mongo.service.models.City city) {
				// Picking a district restarts at page 1 and replaces the list; a null city means
				// "all districts" was picked.
				pageIndex = 1;
				changeArea = true;
				DealerChooseActivity.this.city = city;
				if (city == null) {
					area_couont.setText("全部城区  (" + citys.areaCount +")");
				}else {
					area_couont.setText(city.areaName + " (" + city.dealerCount +")");
				}
				HashMap<String, Object> params = getParams_2();
				com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getDealerList");
				
			}
		});
		choose_area = (RelativeLayout) findViewById(R.id.area_layout);
		choose_area.setOnClickListener(this);
		
		dealer_list = (GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.dealer_list);
		// Load-more stays off until a response returns a full page of 10.
		dealer_list.setCanLoadMore(false);
		dealer_list.setCanRefresh(true);
		dealer_list.setOnRefreshListener(new GrapePullToRefreshOrLoadMoreListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				changeArea = true;
				pageIndex = 1;
				HashMap<String, Object> params = getParams_2();
				com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getDealerList");
			}
		});
		dealer_list.setOnLoadListener(new GrapePullToRefreshOrLoadMoreListView.OnLoadListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the params are built. If the request fails,
				// handleAbnormalOnUiThread steps it back.
				changeArea = false;
				pageIndex++;
				HashMap<String, Object> params = getParams_2();
				com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getDealerList");
			}
		});
		dealerAdapter = new DealerAdapter(this);
		dealerNews = new ArrayList<DealerNew>();
		dealer_list.setAdapter(dealerAdapter);
		dealer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are shifted by one: position 1 is dealerNews index 0.
				DealerNew dealerNew = dealerNews.get(position - 1);
				// FLAG_ACTIVITY_FORWARD_RESULT hands the detail screen's result to whoever started
				// this activity instead of to this one.
				Intent intent = new Intent(DealerChooseActivity.this, com.dravotix.android.mongo.controller.grape.book.DealerDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				intent.putExtra("dealerNew", dealerNew);
				startActivity(intent);
			}
		});
		
		// Initialises the shared data when no location city is cached yet. The lines below assume
		// a city is available after that.
		if (com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getLocationCity() == null) {
			com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().initGicData();
		}
		cacheCity = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getLocationCity();
		city_name.setText(cacheCity.cityName);
		areaPopup.city_name.setText("当前城市: " + cacheCity.cityName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.dravotix.android.mongo.service.models.City iLocationCity = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getLocationCity();
		// A reload needs both the code and the name to differ. A city whose code changed but whose
		// name matches does not trigger one.
		if (!cacheCity.cityCode.equals(iLocationCity.cityCode) && !cacheCity.cityName.equals(iLocationCity.cityName)) {
			cacheCity = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getLocationCity();
			if (areaPopup.isShowing()) {
				areaPopup.dismiss();
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("cityCode", iLocationCity.cityCode);
			params.put("modelId", modelId);
			com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getDealerAreaListCount");
			showProgress();
		}
	}

	@Override
	public void jetDataOnUiThread(com.dravotix.android.mongo.module.grape.c.DealerChooseModel model, String modelKey) {
		if (modelKey.equals("getDealerAreaListCount")) {
			// A new area summary resets the page to 1 and the district to "all" and empties the
			// list, so the list request below starts fresh.
			pageIndex = 1;
			citys = model.citys;
			city = null;
			dealerNews.clear();
			city_name.setText(com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getLocationCity().cityName);
			areaPopup.city_name.setText("当前城市: " + com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getLocationCity().cityName);
			areaPopup.setCitys(citys);
			area_couont.setText("全部城区  (" + citys.areaCount +")");
			HashMap<String, Object> params = getParams_2();
			com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getDealerList");
		}else if (modelKey.equals("getDealerList")) {
			dismissProgress();
			// Both completions are signalled because this single response may answer either a
			// pull-to-refresh or a load-more.
			dealer_list.onRefreshComplete();
			dealer_list.onLoadMoreComplete();
			if (city == null) {
				area_couont.setText("全部城区  (" + citys.areaCount +")");
				areaPopup.setCheckId(0);
			}else {
				area_couont.setText(city.areaName + " (" + city.dealerCount +")");
				// indexOf relies on City.equals. A district missing from resultCity gives -1, so
				// the popup checks index 0, "all districts".
				int indexOf = citys.resultCity.indexOf(city);
				areaPopup.setCheckId(indexOf + 1);
			}
			if (changeArea) {
				dealerNews = model.dealerNews;
				// A short page marks the end: 10 results keep load-more on, 7 turn it off.
				if (dealerNews.size() < 10 ) {
					dealer_list.setCanLoadMore(false);
				} else {
					dealer_list.setCanLoadMore(true);
				}
			} else {
				// On load-more an empty page turns load-more off and adds nothing.
				if (model.dealerNews.size() > 0) {
					for (DealerNew dealerNew : model.dealerNews) {
						dealerNews.add(dealerNew);
					}
					if (model.dealerNews.size() < 10 ) {
						dealer_list.setCanLoadMore(false);
					} else {
						dealer_list.setCanLoadMore(true);
					}
				}else {
					dealer_list.setCanLoadMore(false);
				}
			}
			// An empty result swaps the list for the no-dealer layout; the adapter is updated only
			// when there are dealers.
			if (dealerNews.size() == 0) {
				no_dealer_layout.setVisibility(View.VISIBLE);
				dealer_list.setVisibility(View.GONE);
			}else {
				no_dealer_layout.setVisibility(View.GONE);
				dealer_list.setVisibility(View.VISIBLE);
				dealerAdapter.setDealerNews(dealerNews);
			}
		}
		super.jetDataOnUiThread(model, modelKey);
	}
	@Override
	public void handleAbnormalOnUiThread(String modelKey, int errCode,
			String errMsg) {
		if (modelKey.equals("getDealerList")) {
			// Rolls back a failed page so the next load-more asks for it again: a failure while on
			// page 3 returns to 2, and page 1 never goes lower.
			if (pageIndex != 1) {
				pageIndex--;
			}
			dealer_list.onRefreshComplete();
			dealer_list.onLoadMoreComplete();
		}
		super.handleAbnormalOnUiThread(modelKey, errCode, errMsg);
	}
	
	/**
	 * Builds the "getDealerList" params from the current fields. A missing location city or empty
	 * city code falls back to "310100". userCode is added only when a user exists. kmLimited comes
	 * from the cached car's kmTraveled, or "0" when there is no car.
	 */
	public HashMap<String, Object> getParams_2() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		com.dravotix.android.mongo.service.models.City locationCity = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getLocationCity();
		if (locationCity == null || "".equals(locationCity.cityCode)) {
			params.put("cityCode", "310100");
		}else {
			params.put("cityCode", locationCity.cityCode);
		}
		User mUserInfo = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser();
		if (mUserInfo != null) {
			params.put("userCode", String.valueOf(mUserInfo.userId));
		}
		params.put("modelId", modelId);
		params.put("jingDu", String.valueOf(MongoApplication.getInstance().locationInfo.jingDu));
		params.put("weiDu", String.valueOf(MongoApplication.getInstance().locationInfo.weiDu));
		if (com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getMyCar() != null) {
			params.put("kmLimited", StringUtil.subKmFromat(com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getMyCar().kmTraveled));
		}else {
			params.put("kmLimited", "0");
		}
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(10));
		if (city == null) {
			params.put("areaCode", "");
		}else {
			params.put("areaCode", city.areaCode);
		}
		return params;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area_layout:
			// The popup is anchored to the district row.
			areaPopup.showPopupWindow(choose_area);
			break;
		}
	}

}
