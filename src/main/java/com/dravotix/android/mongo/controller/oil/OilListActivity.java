/*
 * Shows a paged list of fuel stations fetched through the bound view model, filtered by a fuel
 * type and ordered by distance or price, with two drop-down popups for changing those filters.
 * Every fetch goes through accordingConditionsLoading, which builds the request map and sets the
 * up/down flags. refreshData then reads those flags to decide whether to rebuild the list adapter
 * or append to the shared oilList. When isComeInMap is set, a fetch is handed to the map screen
 * instead of the list. pageNo holds the next page to request and is reset to 1 by pull-to-refresh
 * and by each filter pick.
 */
package com.dravotix.android.mongo.controller.oil;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dravotix.android.spruce.util.DeviceUtil;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.adapter.OilListAdapter;
import com.dravotix.android.mongo.controller.adapter.PopupAdapter;
import com.dravotix.android.mongo.controller.map.CXBMapActivity;
import com.dravotix.android.mongo.controller.model.OilListViewModel;
import com.dravotix.android.mongo.service.models.OilList;
import com.dravotix.android.mongo.widget.CustomListView;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView.OnLoadListener;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OilListActivity extends MongoBaseActivity implements OnClickListener,
		OnItemClickListener {
	private LinearLayout oilCategoryLayout;
	private LinearLayout oilSortLayout;
	private ImageView firstImg;
	private ImageView secondImg;
	private PopupWindow categoryPop;
	private PopupWindow sortPop;
	private View contentView1;
	private View contentView2;
	private CustomListView categoryListView;
	private CustomListView sortListView;
	private LinearLayout popupRootLayout1;
	private LinearLayout popupRootLayout2;
	private ImageView indicator1;
	private ImageView indicator2;
	private GrapePullToRefreshOrLoadMoreListView loadListView;
	private OilListAdapter adapter;
	private List<String> categoryList;
	private List<String> sortList;
	private List<String> currentPopList; // 当前弹出框对应的list
	private TextView oilCategoryTv;
	private TextView oilSortTv;
	private TextView currentLocation; // 当前位置
	private TextView noOilStationTv;
	private int pageSize = 10;
	private int startIndex = 0;
	/**
	 * Next page to request; it starts at 1 and refreshData advances it after each list result.
	 */
	private int pageNo = 1;
	private boolean down = false; // 由下向上加载
	private boolean up = false; // 由上向下加载:此时再加载就是下拉刷新了
	private float currentScrollY; // 当前距离顶部的Y轴高度:用于加载完成后定位Listview
	/**
	 * Sent as orderType; checkDistance and checkPrice switch it between its two values.
	 */
	private String sortType = "distance";
	/**
	 * Stays null until initViews finds a city name; after that, the category picks set it, with
	 * the value depending on isJingHu.
	 */
	private String oilType;
	/**
	 * Stays true when no city name is known, so the category picks then take the first branch of
	 * each chenckOil method.
	 */
	private boolean isJingHu = true;
	/**
	 * The rows the adapter shows and itemClick indexes; load-more appends into this same list.
	 */
	private List<OilList> oilList;
	private HashMap<String, Object> argMap;
	private OilListViewModel oilListViewModel;
	/**
	 * Set by enterMap and cleared in onResume and on a failed request.
	 */
	private boolean isComeInMap = false;
	private OnClickListener mapListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			enterMap();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the progress or no-network state is shown here; the first request waits for
		// alreadyBindBaseViewModel.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_list);
		initViews();
		if (CXBUserCenter.getInstance().isNetworkConnected(OilListActivity.this)) {
			showProgress();
		} else {
			showNoNetLayout();
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		oilListViewModel = (OilListViewModel) baseViewModel;
		// The first page is asked for once the view model is bound, as doTask needs it.
		if (CXBUserCenter.getInstance().isNetworkConnected(OilListActivity.this)) {
			// Page 1 with isUp true, so the first result builds the adapter.
			accordingConditionsLoading(oilType, sortType, pageNo, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isComeInMap = false; // 当从地图回来的时候,更新该标志位:用于区分从请求到了数据时的可能执行的跳转地图的操作
	}

	private void showNoNetLayout() {
		noOilStationTv.setVisibility(View.VISIBLE);
		loadListView.setVisibility(View.GONE);
		currentLocation.setText("网络不给力");
		noOilStationTv.setText("数据加载失败，请检查手机网络连接");
		// Filters stay enabled; each one checks the network before it starts a request.
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("getOilList")) {
			dismissProgress();
			// A map request asks for up to 10000 rows at once, and this branch leaves pageNo and
			// the list untouched.
			if (isComeInMap) {
				// 地图预览中
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("show_code", 1);
				params.put("list_oils", oilListViewModel.oilList);
				params.put("oilType", oilType);
				Route.route().nextController(this, CXBMapActivity.class.getName(), params,
						Route.WITHOUT_RESULTCODE, null);
			} else {
				// Advanced on every list result: after the first page pageNo is 2, so the next
				// load-more asks for page 2.
				++pageNo;
				// Outside a map request, accordingConditionsLoading sets exactly one of up and
				// down, so only one of these two branches runs.
				if (up) {
					// 从上到下加载或者点击了分类菜单
					if (oilListViewModel.oilList == null || oilListViewModel.oilList.size() == 0) {
						// 数据加载完毕或者压根儿就没数据
						noOilStationTv.setVisibility(View.VISIBLE);
						loadListView.setVisibility(View.GONE);
					} else {
						noOilStationTv.setVisibility(View.GONE);
						loadListView.setVisibility(View.VISIBLE);
						// A fresh adapter is built over the view model's list, and that list then
						// becomes oilList, so later appends and item clicks see the rows the
						// adapter shows.
						adapter = new OilListAdapter(this, oilListViewModel.oilList,oilType);
						loadListView.setAdapter(adapter);
						// The previous page's list is emptied before oilList is pointed at the new
						// one.
						if (oilList != null & oilList.size() > 0) {
							oilList.clear();
						}
						oilList = oilListViewModel.oilList; // 保存每页加载完成后的oilList
					}
				}
				if (down) {
					// 从下到上加载
					List<OilList> oilList2 = oilListViewModel.oilList;
					// Appends the new page into the list the adapter holds; notifyDataSetChanged
					// then redraws it using the current fuel type.
					oilList.addAll(oilList2);
					adapter.setType(oilType);
					adapter.notifyDataSetChanged();
					// 定位ListView到上一次滚动到的位置
					loadListView.scrollTo(0, (int) currentScrollY);
				}
				// Both loading indicators are ended whichever branch ran.
				loadListView.onRefreshComplete();
				loadListView.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// isComeInMap is cleared here so that a failed map request does not send the next list
		// result to the map screen.
		if (token.method.equals("getOilList")) {
			dismissProgress();
			isComeInMap = false;
			loadListView.onRefreshComplete();
			loadListView.onLoadMoreComplete();
		}
	}

	/** 进入地图 */
	private void enterMap() {
		if (!CXBUserCenter.getInstance().isNetworkConnected(getApplicationContext())) {
			showToast("网络不给力");
		} else {
			showProgress();
			// Set before the request, so accordingConditionsLoading asks for 10000 rows and
			// refreshData routes the result to the map.
			isComeInMap = true;
			// The map always gets page 1, whatever pageNo the list has reached.
			accordingConditionsLoading(oilType, sortType, 1, true);
		}
	}

	/**
	 * init views
	 */
	private void initViews() {
		// The right title button opens the map through mapListener.
		initTitleBar(getString(R.string.oil_list_title), defaultLeftClickListener, mapListener,
				R.drawable.g_icon_back, R.drawable.map_location);
		loadListView = (GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.peccancy_list);
		currentLocation = (TextView) findViewById(R.id.oil_current_location_tv);
		oilCategoryTv = (TextView) findViewById(R.id.oil_category_tv);
		oilSortTv = (TextView) findViewById(R.id.oil_sort_tv);
		noOilStationTv = (TextView) findViewById(R.id.no_oil_station_tv);
		oilCategoryLayout = (LinearLayout) findViewById(R.id.oil_category_layout);
		oilSortLayout = (LinearLayout) findViewById(R.id.oil_sort_layout);
		firstImg = (ImageView) findViewById(R.id.first_img);
		secondImg = (ImageView) findViewById(R.id.second_img);

		contentView1 = LayoutInflater.from(this).inflate(R.layout.popup_oil_list_category, null);
		categoryListView = (CustomListView) contentView1.findViewById(R.id.popup_category_list);
		popupRootLayout1 = (LinearLayout) contentView1.findViewById(R.id.popup_root_layout_category);
		indicator1 = (ImageView) contentView1.findViewById(R.id.category_indicator);
		contentView2 = LayoutInflater.from(this).inflate(R.layout.popup_oil_list_sort, null);
		sortListView = (CustomListView) contentView2.findViewById(R.id.popup_sort_list);
		popupRootLayout2 = (LinearLayout) contentView2.findViewById(R.id.popup_root_layout_sort);
		indicator2 = (ImageView) contentView2.findViewById(R.id.sort_indicator);

		categoryListView.setOnItemClickListener(this);
		sortListView.setOnItemClickListener(this);

		popupRootLayout1.setOnClickListener(this);
		popupRootLayout2.setOnClickListener(this);

		oilCategoryLayout.setOnClickListener(this);
		oilSortLayout.setOnClickListener(this);

		// Load-more fires on its own near the end of the list; the refresh header is hidden.
		loadListView.setCanLoadMore(true);
		loadListView.noShowRefresh();
		loadListView.setAutoLoadMore(true);
		loadListView.setOnItemClickListener(this);

		// get city name
		if (MongoApplication.getInstance().getCityName() != null) {
			// A city name containing either of the two names sets isJingHu, which picks this
			// default fuel code and the code for each later category pick.
			isJingHu = MongoApplication.getInstance().getCityName().contains("上海")
					|| MongoApplication.getInstance().getCityName().contains("北京");
			if (isJingHu) {
				oilType = "b92";
			} else {
				oilType = "b93";
			}
		}
		// The first result is treated as a fresh load that builds the adapter.
		up = true;
		down = false;
		// Starts empty so that there is a list to append to.
		oilList = new ArrayList<OilList>();
		// The address replaces the label only when it is non-null and not empty.
		if (MongoApplication.getInstance().address != null
				&& !MongoApplication.getInstance().address.equals("")) {
			currentLocation.setText(MongoApplication.getInstance().address);
		}
		setListener();
		addListData();
	}

	private void setListener() {
		loadListView.setOnLoadListener(new OnLoadListener() {

			@Override
			public void onLoadMore() {
				// Stores the current offset plus 500 so refreshData can scroll there after
				// appending; a current Y of 1200 scrolls to 1700.
				currentScrollY = loadListView.getCurrentY() + 500;
				// pageNo was already advanced by the last result, so this asks for the following
				// page, and isUp false makes refreshData append.
				accordingConditionsLoading(oilType, sortType, pageNo, false);
			}
		});
		loadListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts from page 1 and rebuilds the adapter.
				pageNo = 1;
				accordingConditionsLoading(oilType, sortType, pageNo, true);
			}
		});
	}

	/**
	 * 根据条件筛选加油站
	 */
	private void accordingConditionsLoading(String oilType, String sortType, int pageNo,
			boolean isUp) {
		// A new map is built for each request; it shadows the argMap field.
		HashMap<String, Object> argMap = new HashMap<String, Object>();
		// put userid
		if (CXBUserCenter.getInstance().isLogin()) {
			// Logged-in users send their user id as text; everyone else sends the device id.
			argMap.put("userId", CXBUserCenter.getInstance().getUser().userId + "");
		} else {
			argMap.put("userId", DeviceUtil.getDeviceId(this));
		}
		// 经纬度
		argMap.put("lonStr", MongoApplication.getInstance().jingDu + "");
		argMap.put("latStr", MongoApplication.getInstance().weiDu + "");
		argMap.put("oilType", oilType);
		argMap.put("orderType", sortType);
		argMap.put("pageNo", pageNo);
		// A map fetch skips the up/down update, so it keeps the flags from the last list load.
		if (isComeInMap) {
			argMap.put("pageSize", 10000);
		} else {
			argMap.put("pageSize", 10);
			if (isUp) {
				down = false;
				up = true;
			} else {
				down = true;
				up = false;
			}
		}
		// refreshData and requestFailedHandle both match this method name.
		doTask("getOilList", argMap);
	}

	private void addListData() {
		// popup category list data
		categoryList = new ArrayList<String>();
		// The order here gives the positions onItemClick maps: 0 to chenckOil90, 1 to chenckOil93,
		// 2 to chenckOil97, 3 to chenckOil0.
		categoryList.add(getString(R.string.oil_category_90));
		categoryList.add(getString(R.string.oil_category_93));
		categoryList.add(getString(R.string.oil_category_97));
		categoryList.add(getString(R.string.oil_category_0));

		// popup sort list data
		sortList = new ArrayList<String>();
		// Position 0 maps to checkDistance and position 1 to checkPrice.
		sortList.add(getString(R.string.oil_sort_distance));
		sortList.add(getString(R.string.oil_sort_price));

		// current poplist
		currentPopList = new ArrayList<String>();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The two filter bars open the popups, and the full-screen popup roots close them.
		switch (v.getId()) {
		case R.id.oil_category_layout:
			// Each popup is created once and reused; MATCH_PARENT makes its root cover the screen,
			// so a tap on the root dismisses it.
			if (categoryPop == null) {
				categoryPop = new PopupWindow(contentView1, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				// The background drawable, together with setOutsideTouchable and setFocusable,
				// lets an outside touch or the back key dismiss the popup.
				categoryPop.setBackgroundDrawable(new BitmapDrawable());
				categoryPop.setOutsideTouchable(true);
				categoryPop.setFocusable(true);
			}
			categoryPop.showAsDropDown(oilCategoryLayout, 0, 0);
			// The arrow points up while the popup is open, and the dismiss listener turns it back
			// down.
			firstImg.setBackground(getResources().getDrawable(R.drawable.oil_list_up));
			categoryPop.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					firstImg.setBackground(getResources().getDrawable(R.drawable.oil_list_down));
				}
			});
			// A new adapter is set each time the popup opens.
			categoryListView.setAdapter(new PopupAdapter(this, categoryList));
			break;

		case R.id.oil_sort_layout:
			if (sortPop == null) {
				sortPop = new PopupWindow(contentView2, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				sortPop.setBackgroundDrawable(new BitmapDrawable());
				sortPop.setOutsideTouchable(true);
				sortPop.setFocusable(true);
			}
			sortPop.showAsDropDown(oilCategoryLayout, 0, 0);
			secondImg.setBackground(getResources().getDrawable(R.drawable.oil_list_up));
			sortPop.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					secondImg.setBackground(getResources().getDrawable(R.drawable.oil_list_down));
				}
			});
			sortListView.setAdapter(new PopupAdapter(this, sortList));
			break;

		// popup root
		case R.id.popup_root_layout_category:
			// Guarded because the popup does not exist until its bar is first tapped.
			if (categoryPop != null) {
				categoryPop.dismiss();
			}
			break;

		case R.id.popup_root_layout_sort:
			if (sortPop != null) {
				sortPop.dismiss();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The station list and both popup lists share this listener and are told apart by their
		// view id.
		switch (parent.getId()) {
		case R.id.peccancy_list:
			itemClick(position);
			break;

		// category
		case R.id.popup_category_list:
			categoryPop.dismiss();
			oilCategoryTv.setText(categoryList.get(position));
			if (CXBUserCenter.getInstance().isNetworkConnected(OilListActivity.this)) {
				showProgress();
			} else {
				showNoNetLayout();
				showToast("网络不给力");
				// When offline, the switch is left before the fuel type changes or any request is
				// made.
				break;
			}
			if (position == 0) {
				chenckOil90();
			} else if (position == 1) {
				chenckOil93();
			} else if (position == 2) {
				chenckOil97();
			} else if (position == 3) {
				chenckOil0();
			}
			// Back to page 1 so that the result rebuilds the adapter from the top.
			pageNo = 1;
			accordingConditionsLoading(oilType, sortType, pageNo, true);
			break;

		// sort
		case R.id.popup_sort_list:
			sortPop.dismiss();
			oilSortTv.setText(sortList.get(position));
			if (CXBUserCenter.getInstance().isNetworkConnected(OilListActivity.this)) {
				showProgress();
			} else {
				showNoNetLayout();
				showToast("网络不给力");
				break;
			}
			if (position == 0) {
				checkDistance();
			} else if (position == 1) {
				checkPrice();
			}
			pageNo = 1;
			// The sort request keeps the current fuel type.
			accordingConditionsLoading(oilType, sortType, pageNo, true);
			break;

		default:
			break;
		}
	}

	private void itemClick(int position) {
		// 跳转到详情
		HashMap<String, Object> argMap = new HashMap<String, Object>();
		// The row at the tapped position in oilList goes to the detail screen under the key
		// oildetail.
		argMap.put("oildetail", oilList.get(position));
		Route.route().nextController(this, OilDetailActivity.class.getName(), argMap,
				Route.WITHOUT_RESULTCODE, null);
	}

	/** price */
	private void checkPrice() {
		sortType = "price";
	}

	/** distance */
	private void checkDistance() {
		sortType = "distance";
	}

	/** 0# */
	private void chenckOil0() {
		if (isJingHu) {
			oilType = "b0";
		} else {
			oilType = "b0";
		}
	}

	/** 97# 95# */
	private void chenckOil97() {
		// For a city name containing neither of the two names, isJingHu is false and this gives
		// b97.
		if (isJingHu) {
			oilType = "b95";
		} else {
			oilType = "b97";
		}
	}

	/** 93# 92# */
	private void chenckOil93() {
		if (isJingHu) {
			oilType = "b92";
		} else {
			oilType = "b93";
		}
	}

	/** 90# 89# */
	private void chenckOil90() {
		// With isJingHu true this gives b89, otherwise b90.
		if (isJingHu) {
			oilType = "b89";
		} else {
			oilType = "b90";
		}
	}
}
