/*
 * Home screen activity that shows a weather and wash index gauge pager, a promotion banner pager
 * and a grid of entry points, and loads its data through named tasks. Each doTask call is answered
 * in refreshData or requestFailedHandle, which branch on token.method and read the matching field
 * of the bound MainViewModel. onCreate registers two notification observers and sometimes a
 * location broadcast receiver, onResume refreshes the wash index and unread count, and onDestroy
 * unregisters them. Entries that need a login open LoginActivity with request code 1003 and store
 * their target in goControllerAfterActivityResult, which onActivityResult reads and then resets.
 */
package com.dravotix.android.mongo.controller;

import android.annotation.SuppressLint;
import com.dravotix.torque.database.OBDDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.adapter.BannerViewPagerAdapter;
import com.dravotix.android.mongo.controller.adapter.MainGridApdater;
import com.dravotix.android.mongo.controller.adapter.MogoViewPagerAdapter;
import com.dravotix.android.mongo.controller.event.EventActivity;
import com.dravotix.android.mongo.controller.grape.CouponActiveActivity;
import com.dravotix.android.mongo.controller.grape.CouponActivity;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.messages.MessagesActivity;
import com.dravotix.android.mongo.controller.model.MainViewModel;
import com.dravotix.android.mongo.controller.model.SplashViewModel;
import com.dravotix.android.mongo.controller.mycenter.MyCarListActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCenterActivity;
import com.dravotix.android.mongo.controller.peccancy.PeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.SelectModel;
import com.dravotix.android.mongo.controller.peccancy.SelectionResultForPeccancyActivity;
import com.dravotix.android.mongo.controller.rights.MemberMissionActivity;
import com.dravotix.android.mongo.controller.rights.RightsWebActivity;
import com.dravotix.android.mongo.controller.velinfo.VelinfoActivity;
import com.dravotix.android.mongo.controller.velinfo.velsetting.VelSettingActivity;
import com.dravotix.android.mongo.service.models.Banner;
import com.dravotix.android.mongo.service.models.CarWashIndex;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.Version;
import com.dravotix.android.mongo.util.UpgrateUtil;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mongo.controller.grape.widget.NoScrollGridView;
import com.dravotix.android.mongo.widget.PlateOilView;
import com.dravotix.android.mongo.widget.PlateView;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;
import com.dravotix.android.mcore.core.notificationcenter.NotificationListener;
import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.util.DateUtil;
import com.dravotix.android.spruce.util.ENVConfig;
import com.dravotix.android.spruce.util.LogUtil;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**首页**/
@SuppressLint("DefaultLocale")
public class MongoMainActivity extends MongoBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Stored as the pending target by grid position 4, so that onActivityResult opens the member
	 * mission screen once login returns.
	 */
	private static final int GO_MISSION = 3;

	/**
	 * Root view whose background setWashCarIndex swaps according to the weather level.
	 */
	private View main_root_view;
	private ViewPager bannerViewPager;
	/**
	 * Pager of gauge pages; initMainViewPagerItem creates its adapter on the first call and only
	 * replaces the page list on later calls.
	 */
	private ViewPager main_viewpager;
	/**
	 * Reassigned each time initMainViewPagerItem inflates the plate page; onPause stops its
	 * animation, so onCreate must have built it first.
	 */
	private PlateView main_plateView;
	/**
	 * Holds one indicator dot per gauge page, but it is filled only when the oil page is shown.
	 */
	private LinearLayout reddot_layout;

	private TextView main_city_tv,main_celsius_tv,main_weather_tv;
	private LinearLayout main_login_layout;
	public List<Banner> listsBanner;
	private ImageView main_message,iv_main_activity_reddot;
	private TextView main_velmodel;
	/**
	 * Codes kept in goControllerAfterActivityResult to pick the screen opened after login; 0 means
	 * open nothing.
	 */
	private final int GO_RIGHT = 1,GO_MYCENTER = 2,GO_GRAPE = 3,GO_COUPON = 4;
	private MainViewModel presentModel;
	/**
	 * Set by grid position 0 before the peccancy task starts, and read again when that task
	 * succeeds or fails, so it must still hold the same plate then.
	 */
	public  SelectModel selectModel;             //记录车牌()
	public  PeccancyCity peccancyCity;           //记录城市

	public  List<Peccancy> listsPeccancy;
	public List<UserVelModelInfo> listsUserVelModelInfo;


	/**
	 * Pending target for the login round trip; onActivityResult resets it to 0 after every 1003
	 * result, with or without data.
	 */
	private int goControllerAfterActivityResult;

	private RelativeLayout main_location_layout;

	private MongoApplication mongoApplication;
	/**
	 * True between onResume and onPause; LocSuccessReceiver refreshes the wash index only while
	 * this is set.
	 */
	public boolean isOnActivity;	//页面是否处于前台

	private PlateOilView plateOilView;
	/**
	 * Taken from the view model parameters; the first wash index shown after the splash animates
	 * the gauge, and then the flag is cleared.
	 */
	public boolean isComeFromSplash = false; // 记录是否从闪屏进入首页

	/**
	 * Stays null unless the city name was unknown when initView ran, which is why onDestroy checks
	 * it before unregistering.
	 */
	private LocSuccessReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		checkNetwork();
		// initView must run before initMainViewPagerItem, because the latter uses reddot_layout
		// and main_viewpager, which initView looks up.
		initView();
		initMainViewPagerItem(false);
		// 首页页面预处理加入页面浏览
		NCMediator.onEvent(new NCMessage(
				"10010000", NCType.Operation,
				"首页"));

		CXBUserCenter.getInstance().setIsVeryFirstTime(false);
		// Both observers are removed in onDestroy; each one issues a task when its notification
		// name is posted.
		SCNotificationCenter.defaultCenter().addObserver(refreshUnReadMsglistener, "NOTIFICATION_MESSAGES_INSERTED", null);
		SCNotificationCenter.defaultCenter().addObserver(refreshVelModelListener, "refreshVelModel", null);
		// A goLogin extra opens login at once with no result code, so onActivityResult opens no
		// follow-up screen; the zero transition hides the switch animation.
		if(getIntent().getBooleanExtra("goLogin", false)){
			Route.route().nextController(this, LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			overridePendingTransition(0, 0);
		}

		// 是否显示更新弹窗
		if(CXBUserCenter.getInstance().getIsNeedUpgrate()){
			showUpdateDialog();
		}
		
		Log.e("ydr", "ServiceMediator.httpHeader.clientId --- > "+ServiceMediator.httpHeader.clientId);
	}

	public CustomizeDialog updateDialog;
	private void showUpdateDialog() {
		// The version comes from a static field of SplashViewModel; when it is null, no dialog is
		// built.
		final Version version = SplashViewModel.version;
		if(version!=null){
			LogUtil.i("TAG", "下载更新APP地址:VERSION->url:" + version.url);

			updateDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {

				@Override
				public void onPositiveClick(int func) {
					// The callbacks act only when func is 3, which is the value passed to the
					// dialog constructor below.
					switch (func) {
					case 3:
						final UpgrateUtil upgrateUtil = new UpgrateUtil(MongoMainActivity.this, version);
						upgrateUtil.showNotification();
						// The APK download runs on a separate thread so the UI thread is not
						// blocked; any exception is only printed.
						new Thread(){
							@Override
							public void run() {
								try {
									upgrateUtil.downloadApkFile(version.url);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
						break;
					}
				}

				@Override
				public void onNeutralClick(int func) {

				}

				@Override
				public void onNegativeClick(int func) {

				}

				@Override
				public void onInitDown(int func) {
					switch (func) {
					case 3:
						// Once the dialog reports it is initialised, it is filled with the version
						// notes, number and package size.
						updateDialog.setUpdateContent(version.content);
						updateDialog.setVersionCode(version.verNo);
						updateDialog.setVersionPkgSize(version.packageSize);
						break;

					default:
						break;
					}
				}
			}, 3);

			updateDialog.showDialog(0, 0);
		}
	}

	/**
	 * 检查网络链接
	 */
	public void checkNetwork() {
		if (!isNetworkConnected(this)) {

			ToastUtils.show(this, getResources().getString(R.string.network_notwork));
		}

	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise returns
	 * isAvailable of the active network.
	 */
	public boolean isNetworkConnected(Context context) {

		if (context != null) {

			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

			if (mNetworkInfo != null) {

				return mNetworkInfo.isAvailable();
			}

		}
		return false;
	}

	// 初始化界面
	private void initView() {

		mongoApplication = MongoApplication.getInstance();

		// The receiver is registered only when the application has no city name yet, so that the
		// wash index can be fetched once the location broadcast arrives.
		if(mongoApplication.getCityName() == null || "".equals(mongoApplication.getCityName())){
			receiver = new LocSuccessReceiver();
			IntentFilter filter = new IntentFilter("com.dravotix.mongo.android.locSuccess");
			registerReceiver(receiver, filter);
		}

		main_root_view = findViewById(R.id.main_root_view);
		main_viewpager = (ViewPager) findViewById(R.id.main_viewpager);
		reddot_layout = (LinearLayout) findViewById(R.id.reddot_layout);

		NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.main_gv);
		main_celsius_tv = (TextView) findViewById(R.id.main_celsius);
		main_weather_tv = (TextView) findViewById(R.id.main_weather);
		main_city_tv = (TextView) findViewById(R.id.main_city);
		main_location_layout = (RelativeLayout) findViewById(R.id.main_location_layout);
		main_login_layout = (LinearLayout) findViewById(R.id.main_login_layout);
		bannerViewPager = (ViewPager) findViewById(R.id.iv_brand);
		main_velmodel = (TextView) findViewById(R.id.main_velmodel);
		main_message = (ImageView) findViewById(R.id.main_message);
		iv_main_activity_reddot = (ImageView)findViewById(R.id.iv_main_activity_reddot);
		main_message.setOnClickListener(this);
		main_login_layout.setOnClickListener(this);
		//首页主列表
		gridView.setAdapter(gridApdater);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		gridView.setOnItemClickListener(this);

	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (MainViewModel) this.baseViewModel;

		if (presentModel.parameters != null) {
			// When parameters exist, they must hold a Boolean under fromSplashActivity, because
			// the cast unboxes it directly.
			isComeFromSplash = (Boolean)presentModel.parameters.get("fromSplashActivity");
		}

		// Banners are requested only when the view model holds none, so a view model that already
		// has them skips the request.
		if (presentModel.listsBanner == null) {
			doTask("getBannerList", null);
		}
		//当用户登陆时 可以取用户是不是有车型
		if (UserCenter.getInstance().getUser() != null) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", UserCenter.getInstance().getUser().userId);
			doTask("getUserVelModelInfo", params);
		}
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Dispatches on the task name; each branch copies its result from the same-named field of
		// presentModel.
		String method = token.method;

		if (method.equals("getCarWashIndex")) {
			CarWashIndex carWashIndex = presentModel.carWashIndex;

			setWashCarIndex(carWashIndex);
		}
		if (method.equals("unreadMessags")) {
			int number = presentModel.number;
			setRedDot(number);
		}

		/* 车辆违章查询 */
		if (token.method.equals("getPeccancyInfo")) {
			listsPeccancy = presentModel.listsPeccancy;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("listsPeccancy", listsPeccancy);
			// The plate prefix and number are joined and upper-cased; for example, prefix "沪" and
			// number "ab123" give "沪AB123".
			params.put("cityChangeString", (selectModel.carBrand + selectModel.carNo).toUpperCase());
			params.put("peccancyCity", peccancyCity);
			dismissProgress();
			Route.route().nextController(this, SelectionResultForPeccancyActivity.class.getName(), params, Route.WITHOUT_RESULTCODE,
					null);
		}
		/*查询绑定车型*/
		if (token.method.equals("getUserVelModelInfo")) {
			listsUserVelModelInfo = presentModel.listsUserVelModelInfo;
			CXBUserCenter.getInstance().setUserVelModelInfoLists(listsUserVelModelInfo);
			setMainVelModelText();
		}
		/*获取banner*/
		if (token.method.equals("getBannerList")) {
			listsBanner = presentModel.listsBanner;
			setBanner(listsBanner);
			// Refreshing banners also redraws the gauge pager.
			main_viewpager.getAdapter().notifyDataSetChanged();
		}
		/*获取可用优惠劵*/
		if (token.method.equals("getUserCouponListForCXB")) {
			dismissProgress();
			// The coupon flag is first set to "3" and is overwritten with "1" only when the parsed
			// record count is above zero; a null or "0" count opens the activation screen.
			CXBUserCenter.getInstance().setUserCoupon("3");
			Coupon coupon = presentModel.coupon;
			if (coupon.totalRecordsNum != null && Integer.valueOf(coupon.totalRecordsNum) > 0) {
				CXBUserCenter.getInstance().setUserCoupon("1");
				Route.route().nextController(this, CouponActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			} else {
				Route.route().nextController(this, CouponActiveActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}
		}
	}

	private void setBanner(List<Banner> listsBanner) {
		// The first call builds the adapter and calls setBanner on it; later calls only swap the
		// list it holds.
		if (bannerViewPager.getAdapter() == null) {
			BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(this, listsBanner, bannerViewPager);
			adapter.setBanner();
			bannerViewPager.setAdapter(adapter);
		} else {
			BannerViewPagerAdapter adapter = (BannerViewPagerAdapter) bannerViewPager.getAdapter();
			adapter.setListsBanner(listsBanner);
		}
		bannerViewPager.getAdapter().notifyDataSetChanged();
	}

	private void setRedDot(int number) {
		// Any nonzero count, negative ones included, shows the dot; INVISIBLE keeps its layout
		// space.
		if (number != 0) {
			iv_main_activity_reddot.setVisibility(View.VISIBLE);
		} else {
			iv_main_activity_reddot.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {

		// The base error handling runs for every message except the exact text "暂无数据".
		if(!errorMsg.equals("暂无数据")){
			super.requestFailedHandle(token, errorCode, errorMsg);
		}

		String method = token.method;
		if (method.equals("getCarWashIndex")) {

		}

		/* 车辆违章查询 */
		if (method.equals("getPeccancyInfo")) {
			dismissProgress();
			System.out.println(selectModel.toString() + "====" );

			// Error code 90004 goes to the base handling; any other error opens the result screen
			// with the message and plate, so the user still sees an outcome.
			if(errorCode == 90004){
				super.requestFailedHandle(token, errorCode, errorMsg);
			}else{
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("errorMsg", errorMsg);
				params.put("carBrand",selectModel.carBrand);
				params.put("cityChangeString", (selectModel.carBrand + selectModel.carNo).toUpperCase());
				Route.route().nextController(this, SelectionResultForPeccancyActivity.class.getName(), params, Route.WITHOUT_RESULTCODE,
						null);
			}

		}

	}

	@Override
	protected void onPause() {
		isOnActivity = false;
		super.onPause();
		// The animation is stopped after super.onPause; the matching start is not in this class.
		main_plateView.stopAnim();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The grid is redrawn on every return to the screen, after the activity flag has been
		// cleared in position 3.
		gridApdater.notifyDataSetChanged();
		doGetWashCarIndexLogic();
		isOnActivity = true;

		boolean isLogin = CXBUserCenter.getInstance().isLogin();
		Log.e("art", "isLogin :"+isLogin);

		if (CXBUserCenter.getInstance().isLogin()) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId);
			// The unread count is fetched only for a logged-in user, and its result drives
			// setRedDot.
			doTask("unreadMessags", params);
		}

		main_viewpager.getAdapter().notifyDataSetChanged();
		setMainVelModelText();
	}

	private void setMainVelModelText() {
		if (CXBUserCenter.getInstance().isLogin()) {
			// The placeholder text is set first and replaced by the first bound car's series and
			// model name only when the list is non-empty.
			main_velmodel.setText("添加爱车       ");
			if (CXBUserCenter.getInstance().getUserVelModelInfoLists() != null && CXBUserCenter.getInstance().getUserVelModelInfoLists().size() != 0) {
				UserVelModelInfo userVelModel = CXBUserCenter.getInstance().getUserVelModelInfoLists().get(0);
				main_velmodel.setText(userVelModel.velModels.velSeriesName + " " + userVelModel.velModels.velModelName);
			}
		} else {
			main_velmodel.setText("登录/注册       ");
		}
	}

	private void doGetWashCarIndexLogic() {

		String cityName = mongoApplication.getCityName();
		// Nothing is requested while the city is unknown; LocSuccessReceiver calls this again
		// after location succeeds.
		if(cityName != null && !"".equals(cityName)){

			// A trailing "市" is removed; for example, "上海市" becomes "上海".
			if((String.valueOf(cityName.charAt((cityName.length()-1))).equals("市"))){
				cityName = cityName.substring(0, mongoApplication.getCityName().length()-1);
			}

			HashMap<String, Object> argMap = new HashMap<String, Object>();
			// The request date is today's day string with its hyphens removed.
			String currentDate = DateUtil.stringFromDay(new Date(System.currentTimeMillis())).replace("-", "");
			argMap.put("date", currentDate);
			// Anonymous users are sent as userId 0.
			int userId = 0;
			if(CXBUserCenter.getInstance().isLogin()){
				userId = CXBUserCenter.getInstance().getUser().userId; 
			}
			argMap.put("userId", userId);
			argMap.put("cityName", cityName);
			
			doTask("getCarWashIndex", argMap);
		}
	}

	private void setWashCarIndex(CarWashIndex carWashIndex) {
		main_location_layout.setVisibility(View.VISIBLE);
		main_celsius_tv.setText(carWashIndex.temperature);
		main_city_tv.setText(mongoApplication.getCityName());
		main_weather_tv.setText(carWashIndex.weather);

		// An empty weatherLevel skips both the background and the gauge update; levels outside 1
		// to 4 leave the background unchanged.
		if (carWashIndex.weatherLevel.length() > 0) {
			switch (Integer.valueOf(carWashIndex.weatherLevel)) {
			case 1:
				main_root_view.setBackgroundResource(R.drawable.cloudy); // 阴
				break;
			case 2:
				main_root_view.setBackgroundResource(R.drawable.default_bg); // 晴
				break;

			case 3:
				main_root_view.setBackgroundResource(R.drawable.rain); // 雨
				break;

			case 4:
				main_root_view.setBackgroundResource(R.drawable.snow); // 雪
				break;
			}
			// A score that cannot be parsed is printed and leaves the gauge and its introduction
			// text unchanged.
			try {
				if (isComeFromSplash) {
					main_plateView.setIndex(Integer.valueOf(carWashIndex.score));
					isComeFromSplash = false;
				}else {
					main_plateView.setIndexNoAnim(Integer.valueOf(carWashIndex.score));
				}
				
				main_plateView.setIntroduce(carWashIndex.index);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 全局的click, 需要一个临时的Map;
		final HashMap<String, Object> params = new HashMap<String, Object>();
		// Grid positions 0 to 5 each map to one entry; any other position does nothing.
		switch (position) {
		case 0:
			// 违章查询
			NCMediator.onEvent(new NCMessage(
					"10020000",
					NCType.Operation, "违章查询"));
			selectModel = CXBUserCenter.getInstance().getSelectModel();
			//有车信息
			if (selectModel != null) {
				peccancyCity = selectModel.peccancyCity;
				params.put("peccancyCity", selectModel.peccancyCity);
				params.put("carBrand", selectModel.carBrand);
				params.put("cityChangeString", (selectModel.carBrand + selectModel.carNo).toString().toUpperCase());
				params.put("cityCode", peccancyCity.cityCode);
				params.put("carNo", selectModel.carBrand + selectModel.carNo.toUpperCase());
				params.put("engineNo", selectModel.engineNo);
				params.put("frameNo", selectModel.frameNo);
				// Logged-out users send userId 0.
				params.put("userId", CXBUserCenter.getInstance().isLogin() ? CXBUserCenter.getInstance().getUser().userId : 0);
				doTask("getPeccancyInfo", params);
				showProgress();
			} else {
				params.put("from_witch_activity", "MongoMainActivity");
				Route.route().nextController(this, PeccancyActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
			}
			break;
		case 1:
			// 用户车主说
			NCMediator.onEvent(new NCMessage(
					"10030000", NCType.Operation, "众车说我列表"));
			Route.route().nextController(this, VelinfoActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			break;
		case 2:
			// 优惠券
			if(CXBUserCenter.getInstance().isLogin()){
				Route.route().nextController(this, CouponActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			}else{
				// The coupon target is remembered so that onActivityResult opens the coupon screen
				// after a login that returns data.
				goControllerAfterActivityResult = GO_COUPON;
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
			break;
		case 3:
			// 活动
			NCMediator.onEvent(new NCMessage(
					"10070000",
					NCType.Operation, "活动列表"));

			params.put("timeStamp", System.currentTimeMillis() + "");
			params.put("listbanner", listsBanner);
			Route.route().nextController(this, EventActivity.class.getName(), params, Route.WITHOUT_RESULTCODE,
					"getActivityList");
			// Opening the activity list clears the HAS_NEW_ACTIVITY preference; commit writes it
			// synchronously before onResume redraws the grid.
			final SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.putBoolean("HAS_NEW_ACTIVITY", false);
			editor.commit();
			break;

		case 4:
			//积分任务
			NCMediator.onEvent(new NCMessage("10090001",NCType.Operation,"积分任务"));
			if(CXBUserCenter.getInstance().isLogin()){
				params.put("userId", CXBUserCenter.getInstance().getUser().userId);
				Route.route().nextController(this, MemberMissionActivity.class.getName(), params, Route.WITHOUT_RESULTCODE,"userMission");
			}else{
				goControllerAfterActivityResult = GO_MISSION;
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
			break;

		case 5:
			// 个人中心
			NCMediator.onEvent(new NCMessage(
					"10090000", NCType.Operation,
					"个人中心"));
			Route.route().nextController(this, MyCenterActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_message:
			NCMediator.onEvent(new NCMessage(
					"10090400",
					NCType.Operation, "我的消息"));
			if (CXBUserCenter.getInstance().isLogin()) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId", CXBUserCenter.getInstance().getUser().userId);
				Route.route().nextController(this, MessagesActivity.class.getName(), params, 1000,
						"getUserMessageList");
			} else {
				// Clearing the target means a login started from the message icon opens nothing
				// afterwards.
				goControllerAfterActivityResult = 0;
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
			break;
		case R.id.main_login_layout:
			NCMediator.onEvent(new NCMessage(
					"10090200",
					NCType.Operation, "我的爱车"));
			if (CXBUserCenter.getInstance().isLogin()) {
				if (CXBUserCenter.getInstance().getUserVelModelInfoLists() != null
						&& CXBUserCenter.getInstance().getUserVelModelInfoLists().size() != 0) {
					Route.route().nextController(this, MyCarListActivity.class.getName(), Route.WITHOUT_RESULTCODE);
				} else {
					Route.route().nextController(this, VelSettingActivity.class.getName(), Route.WITHOUT_RESULTCODE);
				}
			} else {
				// The pending target is not changed here; since every 1003 result resets it, it is
				// normally 0 at this point.
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1003, the login round trip, is handled.
		switch (requestCode) {
		case 1003:
			// A null result, for example when login is left without signing in, opens nothing. The
			// signed-in user (with rights and cars) is already kept by the login's user info.
			if(data != null){
				if (goControllerAfterActivityResult == GO_RIGHT) {
					// 权益
					NCMediator.onEvent(new NCMessage(
							"10090300",
							NCType.Operation, "我的权益"));
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("userId", CXBUserCenter.getInstance().getUser().userId);
					Route.route().nextController(this, RightsWebActivity.class.getName(), params, Route.WITHOUT_RESULTCODE,
							"getMemberRightHtml");
				} else if(goControllerAfterActivityResult == GO_MYCENTER){
					// 个人中心
					NCMediator.onEvent(new NCMessage(
							"10090000",
							NCType.Operation, "个人中心"));
					Route.route().nextController(this, MyCenterActivity.class.getName(), Route.WITHOUT_RESULTCODE);
				} else if(goControllerAfterActivityResult == GO_MISSION){
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("userId", CXBUserCenter.getInstance().getUser().userId);
					Route.route().nextController(this,  MemberMissionActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, "userMission");
				} else if(goControllerAfterActivityResult == GO_COUPON){
					Route.route().nextController(this,  CouponActivity.class.getName(), Route.WITHOUT_RESULTCODE);
				}
			}
			goControllerAfterActivityResult = 0;
			break;
		}
	}
	@Override
	protected void onDestroy() {
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		SCNotificationCenter.defaultCenter().removeObserver(refreshUnReadMsglistener);
		SCNotificationCenter.defaultCenter().removeObserver(refreshVelModelListener);

		// The banner animation is stopped only if the banner adapter was ever created.
		if (bannerViewPager.getAdapter() != null) {
			((BannerViewPagerAdapter) bannerViewPager.getAdapter()).stopAnimation();
		}
		super.onDestroy();
	}

	@Override
	public TaskToken doTask(String method, HashMap<String, ?> parameters) {
		// A view model is created from ViewModelManager if none is bound yet, so tasks started
		// before binding, such as those from onResume, still have one.
		if (baseViewModel == null) {
			baseViewModel = ViewModelManager.manager().newViewModel(MongoMainActivity.class.getName());
		}
		return super.doTask(method, parameters);
	}

	private void initMainViewPagerItem(boolean isShowPlateOil) {
		// A fresh page list is built on every call and handed to the pager adapter at the end.
		final ArrayList<View> _pviews = new ArrayList<View>();
		if (reddot_layout.getChildCount() > 1) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					reddot_layout.removeAllViews();
				}
			});
		}

		// PlateView
		View plateView = LayoutInflater.from(this).inflate(R.layout.item_main_plate, null);
		_pviews.add(plateView);
		main_plateView = (PlateView) plateView.findViewById(R.id.plateview);

		// The oil page and its indicator dots are added only when true; with false, the pager
		// holds the single plate page and no dots.
		if (isShowPlateOil) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_main_plate_oil, null);
			_pviews.add(view);
			plateOilView = (PlateOilView) view.findViewById(R.id.plateOilview);
			plateOilView.setMileage(888888);
			plateOilView.setAscendNumber(40);
			plateOilView.setAverageNumber(8.7f);
			plateOilView.setOildIndex(240);
			
			view.findViewById(R.id.plate_oil_layout).setVisibility(View.GONE);

			// One dot is added per page; the first starts lit and the rest unlit, each with
			// 3-pixel side margins.
			for (int i = 0; i < _pviews.size(); ++i) {
				ImageView imageview = new ImageView(this);
				if (i == 0) {
					imageview.setImageResource(R.drawable.mogo_main_dot_on);
				} else {
					imageview.setImageResource(R.drawable.mogo_main_dot_off);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				params.leftMargin = 3;
				params.rightMargin = 3;
				reddot_layout.addView(imageview, params);
			}

		}
		if (reddot_layout.getChildCount() > 1) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					reddot_layout.invalidate();
				}
			});
		}

		// The page change listener is attached only when the adapter is first created, so it is
		// registered once.
		if (main_viewpager.getAdapter() == null) {
			main_viewpager.setAdapter(new MogoViewPagerAdapter(this, _pviews));
			main_viewpager.setOnPageChangeListener(this);//设置页面监控器
		}else {
			((MogoViewPagerAdapter)main_viewpager.getAdapter()).setDatas(_pviews);
		}
		main_viewpager.getAdapter().notifyDataSetChanged();

	}

	/**此方法是在状态改变的时候调用，其中state这个参数有三种状态（0，1，2）。state ==1的时辰默示正在滑动，
	 * state==2的时辰默示滑动完毕了，state==0的时辰默示什么都没做。**/
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/*
	 * 当页面在滑动的时辰会调用此方法，在滑动被中断时，此方法被调用。其中三个参数的寄义分离为：position :当前页面， positionOffset:当前页面偏移的百分比，positionOffsetPixels:当前页面偏移的像素位置。
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**此方法是页面跳转完后获得调用，position是你当前选中的页面的Position（位置编号）**/
	@Override
	public void onPageSelected(int position) {
		// All dots are switched off and then the selected one is lit; the bounds check covers the
		// case where the pager has pages but no dots.
		for (int i = 0; i < reddot_layout.getChildCount(); ++i) {
			ImageView iv = (ImageView) reddot_layout.getChildAt(i);
			iv.setImageResource(R.drawable.mogo_main_dot_off);        //把所有的小白点先全部更新成中性, 换color
		}
		if (position < reddot_layout.getChildCount()) {
			//再然后是position对应的小圆点变亮
			ImageView iv = (ImageView) reddot_layout.getChildAt(position);
			iv.setImageResource(R.drawable.mogo_main_dot_on);
		}
		// The oil gauge animates on page changes only after an OBD page has been built.
		if (plateOilView != null) {
			readODB();
			plateOilView.startAnimation();
		}
		
	}

	public MainGridApdater gridApdater = new MainGridApdater(this);
	/**
	 * Re-fetches the bound car list for the current user whenever "refreshVelModel" is posted; its
	 * result updates the car label through refreshData.
	 */
	public NotificationListener refreshVelModelListener = new NotificationListener() {

		@Override
		public void onNotificationReceived(SCNotificationCenter.DravotixNotification ntc) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", UserCenter.getInstance().getUser().userId);
			doTask("getUserVelModelInfo", params);
		}
	};
	/**
	 * Re-fetches the unread count on "NOTIFICATION_MESSAGES_INSERTED", but only while a user is
	 * logged in.
	 */
	private NotificationListener refreshUnReadMsglistener = new NotificationListener() {

		@Override
		public void onNotificationReceived(SCNotificationCenter.DravotixNotification ntc) {
			if(CXBUserCenter.getInstance().isLogin()){
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId", CXBUserCenter.getInstance().getUser().userId);
				doTask("unreadMessags", params);
			}
		}
	};

	public void initODB() {
		// The pager is rebuilt with the oil page only when an OBD device is stored; otherwise
		// nothing changes.
		OBDDevice device = CXBUserCenter.getInstance().getOBDDevice();
		if (device != null) {
			initMainViewPagerItem(true);
			main_viewpager.getAdapter().notifyDataSetChanged();
		}
	}

	private void readODB() {

	}
	
	/**定位成功后刷新洗车指数.*/
	private class LocSuccessReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// While the screen is in the background nothing is fetched, because the next onResume
			// runs the same lookup.
			if(isOnActivity){
				doGetWashCarIndexLogic();
			}

		}

	}

}
