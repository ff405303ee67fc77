/*
 * Lists every service in four grids, one per service kind, and opens the service that is tapped.
 * initViewport stores the list passed under "allservice". showData keeps the entries whose
 * moreServiceShowStatus is "1", splits them by serviceKind and sorts each group by detailOrder;
 * each non-empty group then gets an adapter and its section is made visible. A tap goes from
 * onItemClick to goToTask, which looks the entry up in the matching list and opens
 * QuickLoginActivity when the entry needs a login and the user has none; otherwise moveToEvent
 * posts either a native move or a web page move with location and city.
 */
package com.dravotix.android.mongo.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.a.ag;
import com.dravotix.android.mongo.a.a.ak;
import com.dravotix.android.mongo.a.a_2;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.widget.NoScrollGridView;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class HomeAllServiceActivity extends PanelActivity<PanelViewModel> implements AdapterView.OnItemClickListener {

	/**
	 * Each grid is paired by index with one FrameLayout section and with one of the four kind
	 * lists below.
	 */
	NoScrollGridView firstServiceGridView;
	NoScrollGridView secondServiceGridView;
	NoScrollGridView thirdServiceGridView;
	NoScrollGridView forthServiceGridView;
	
	private FrameLayout firstLayout;
	private FrameLayout secondLayout;
	private FrameLayout thirdLayout;
	private FrameLayout forthlayout;
	
	/**
	 * Filled in showData and then handed to that grid's adapter, so a grid position is also an
	 * index into this list.
	 */
	List<ak> firstServiceList;
	List<ak> secondService;
	List<ak> thirdService;
	List<ak> forthService;
	/**
	 * Raw input from initViewport; it stays null when no parameters arrive, and then showData
	 * leaves every section as the layout declares it.
	 */
	List<ak> moreServiceInfoList;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_home_all_service);
		
		this.initTitleBar(R.string.home_all_service, this.defaultLeftClickListener);

		// initList must run first, because showData adds to the four lists it creates.
		this.initList();
		this.showData();
	}

	private void initList() {
		
		this.firstServiceGridView = (NoScrollGridView) this.findViewById(R.id.cosmetology_grid);
		this.secondServiceGridView = (NoScrollGridView) this.findViewById(R.id.maintain_grid);
		this.thirdServiceGridView = (NoScrollGridView) this.findViewById(R.id.curing_grid);
		this.forthServiceGridView = (NoScrollGridView) this.findViewById(R.id.car_service_grid);
		
		this.firstLayout = (FrameLayout) this.findViewById(R.id.first_layout);
		this.secondLayout = (FrameLayout) this.findViewById(R.id.second_layout);
		this.thirdLayout = (FrameLayout) this.findViewById(R.id.third_layout);
		this.forthlayout = (FrameLayout) this.findViewById(R.id.forth_layout);
		
		this.firstServiceList = new ArrayList<ak>();
		this.secondService = new ArrayList<ak>();
		this.thirdService = new ArrayList<ak>();
		this.forthService = new ArrayList<ak>();
	}
	
	private void showData() {
		
		
		// Only a list supplied through initViewport is processed; without one, nothing is added
		// and no adapter is set.
		if (null != this.moreServiceInfoList) {
			for (int i = 0, len = moreServiceInfoList.size(); i < len; i++) {
				ak serviceInfo = moreServiceInfoList.get(i);
				// Example: an entry with status "1" and kind "3" joins thirdService, while status
				// "0" or a kind outside "1" to "4" is dropped.
				if(serviceInfo.moreServiceShowStatus.equals("1")){
					switch (serviceInfo.serviceKind) {
					case "1":
						this.firstServiceList.add(serviceInfo);
						break;
					case "2":
						this.secondService.add(serviceInfo);
						break;
					case "3":
						this.thirdService.add(serviceInfo);
						break;
					case "4":
						this.forthService.add(serviceInfo);
						break;
					default:
						break;
					}
				}
				
			}
			
			//对数据进行排序
			if (this.firstServiceList != null && this.firstServiceList.size() > 0) {
				// Sorting happens before the adapter is made, so the order shown on screen is the
				// order goToTask indexes into.
				Collections.sort(this.firstServiceList, new ServiceOrderComparator());//根据detailorder进行排序，依次升序
				this.firstLayout.setVisibility(View.VISIBLE);//显示第一类布局
				this.firstServiceGridView.setAdapter(new com.dravotix.android.mongo.module.home.adapter.a_2(this, this.firstServiceList));
				this.firstServiceGridView.setOnItemClickListener(this);
				
			}
			if(this.secondService != null && this.secondService.size() > 0) {
				Collections.sort(this.secondService, new ServiceOrderComparator());//排序
				this.secondLayout.setVisibility(View.VISIBLE);//显示第二类布局
				this.secondServiceGridView.setAdapter(new com.dravotix.android.mongo.module.home.adapter.a_2(this, this.secondService));
				this.secondServiceGridView.setOnItemClickListener(this);
			}
			if(this.thirdService != null && this.thirdService.size() > 0) {
				Collections.sort(this.thirdService, new ServiceOrderComparator());//排序
				this.thirdLayout.setVisibility(View.VISIBLE);//显示第三类布局
				this.thirdServiceGridView.setAdapter(new com.dravotix.android.mongo.module.home.adapter.a_2(this, this.thirdService));
				this.thirdServiceGridView.setOnItemClickListener(this);
			}
			if(this.forthService != null && this.forthService.size() > 0) {
				Collections.sort(this.forthService, new ServiceOrderComparator());//排序
				this.forthlayout.setVisibility(View.VISIBLE);//显示第四类布局
				this.forthServiceGridView.setAdapter(new com.dravotix.android.mongo.module.home.adapter.a_2(this, this.forthService));
				this.forthServiceGridView.setOnItemClickListener(this);
			}
		}
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
	}
	
	@Override
	public void initViewport(HashMap<String, ?> parameters, PanelViewModel presentModel) {
		
		if (null != parameters) {
			// Unchecked cast: the value under "allservice" is assumed to be a List of ak.
			this.moreServiceInfoList = (List<ak>) parameters.get("allservice");
		}
	}
	
	class ServiceOrderComparator implements Comparator<ak> {
		
		@Override
		public int compare(ak s1, ak s2) {
			
			// Ascending by detailOrder using its own compareTo, so detailOrder 1 comes before 2.
			return s1.detailOrder.compareTo(s2.detailOrder);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The grid's view id tells which of the four lists the position refers to.
		switch(parent.getId()) {
		case R.id.cosmetology_grid:
			
			this.goToTask(position, R.id.cosmetology_grid);
			break;
		case R.id.maintain_grid:
			this.goToTask(position, R.id.maintain_grid);
			break;
		case R.id.curing_grid:
			this.goToTask(position, R.id.curing_grid);
			break;
		case R.id.car_service_grid:
			this.goToTask(position, R.id.car_service_grid);
			break;
		default:
			break;
		}
	}
	
	private void goToTask(int index, int targetId) {
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		
		// These defaults stay only when targetId matches no grid; then isLogin remains "" and the
		// login branch is taken.
		String isNativePage = "0";
		String action = "";
		String isLogin = "";
		
		switch (targetId) {
		case R.id.cosmetology_grid: //美容养护
			isNativePage = this.firstServiceList.get(index).isNative;
			action = this.firstServiceList.get(index).action;
			isLogin = this.firstServiceList.get(index).isLogin;
			break;

		case R.id.maintain_grid: //常规维护
			isNativePage = this.secondService.get(index).isNative;
			action = this.secondService.get(index).action;
			isLogin = this.secondService.get(index).isLogin;
			break;
			
		case R.id.curing_grid: //疾病
			isNativePage = this.thirdService.get(index).isNative;
			action = this.thirdService.get(index).action;
			isLogin = this.thirdService.get(index).isLogin;
			break;
			
		case R.id.car_service_grid: //爱车服务
			isNativePage = this.forthService.get(index).isNative;
			action = this.forthService.get(index).action;
			isLogin = this.forthService.get(index).isLogin;
			break;

		default:
			break;
		}

		// Example: isLogin "0" skips the login check, while any other value, including "1",
		// requires a logged-in user before moving on.
		if (isLogin.equals("0")) {
			// 不需要登录
			moveToEvent(isNativePage, action);
		} else {
			// 需要判断登录状态
			boolean isLogined = a_2.getInstance().isLogin();
			if (!isLogined) {
				// 没有登录
				e.xNext(this, QuickLoginActivity.class, null, Integer.MIN_VALUE);
			} else {
				moveToEvent(isNativePage, action);
			}
			
		}
	}
	
	private void moveToEvent(String isNativePage, String action){
		
		// The city is read here but used only in the web branch.
		ag homeCity = a_2.getInstance().getHomeCity();       //当前选择过的城市
		
		//本地入口
		if("1".equals(isNativePage)){   
			MongoApplication.getInstance().postMoveEvent(true,action, false, false,
					null, this);
		}else{//跳转h5页面
			
			String id = "";
			String token = "";
			if(a_2.getInstance().isLogin()){
				
				id = a_2.getInstance().getUser().userId + "";
				token = a_2.getInstance().getUser().token;
			}
			// Query data for the web page: the current longitude and latitude, the home city name,
			// and the action as id.
			HashMap<String,Object> par =new HashMap<String,Object>();
			
			double jindu =  MongoApplication.getInstance().locationInfo.jingDu;
			par.put("longitude", new StringBuilder(jindu+"").toString());
			
			double weidu =  MongoApplication.getInstance().locationInfo.weiDu;
			par.put("latitude", new StringBuilder(weidu+"").toString());
			
		
			// String concatenation turns a null cityName into the text "null".
			String city = homeCity.cityName;
			par.put("cityName", new StringBuilder(city+"").toString());
			
			par.put("id", action);
			
			MongoApplication.getInstance().postMoveEvent(false,action, false, true,
					par, this);
		}
	}
}
