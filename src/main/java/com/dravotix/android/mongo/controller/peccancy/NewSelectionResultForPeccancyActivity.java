/*
 * Shows the peccancy query result for the selected car and lets the user switch car or city, or go
 * on to pay. Once the view model is bound, the title and peccancyInfo come from its parameters,
 * and showLayout draws the list, the optional tip header and the bottom button. Every onResume
 * after the first sends "queryPeccancyInfo" again from the SelectModel in CXBUserCenter, and
 * refreshData draws the new result. The bottom button sends "queryValidedPeccancyInfo", and its
 * success opens PeccancyOrderActivity. Paying and opening an item need a login, which routes to
 * LoginActivity with request code 1003.
 */
package com.dravotix.android.mongo.controller.peccancy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.adapter.NewSelectionResultAdapter;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.model.NewSelectionResultForPeccancyViewModel;
import com.dravotix.android.mongo.service.models.HistorySelectCar;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.PeccancyInfo;
import com.dravotix.android.mongo.service.models.PeccancyItemInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewSelectionResultForPeccancyActivity extends MongoBaseActivity implements AdapterView.OnItemClickListener, View
		.OnClickListener {
	private NewSelectionResultAdapter adapter;
	private ListView listView;
	private List<PeccancyItemInfo> infoLists;
	private PeccancyInfo peccancyInfo;
	private NewSelectionResultForPeccancyViewModel presentModel;
	private boolean isSupport = true;//定义城市是否支持代缴，默认为支持
	public static boolean isNeedRefresh = false;  // 定义是否需要刷新界面
	private boolean isFirst = true; // 判断是否第一次进入页面，Activity中的onResume每次界面切换都会去调用


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_result_new);
		// showLayout uses listView, so initview has to have run before showLayout is first called.
		initview();
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// presentModel.parameters supplies the keys read in this class: "cityChangeString",
		// "peccancyInfo", "peccancyCity" and "errorMsg".
		presentModel = (NewSelectionResultForPeccancyViewModel) baseViewModel;
		initTitleBar((String) presentModel.parameters.get("cityChangeString"), defaultLeftClickListener,
				selectCityOnClickListener, R.drawable.g_icon_back, R.drawable.g_icon_edit);
		peccancyInfo = (PeccancyInfo) presentModel.parameters.get("peccancyInfo");
		showLayout();
	}

	@Override
	public void refreshData(TaskToken token) {
		// The callback is picked by token.method, and a method name other than these two does
		// nothing here.
		if (token.method.equals("queryPeccancyInfo")) {
			dismissProgress();
			// The fresh result from the view model replaces the shown one, and the page is drawn
			// again from it.
			peccancyInfo = presentModel.info;
			showLayout();
		} else if (token.method.equals("queryValidedPeccancyInfo")) {
			dismissProgress();
			HashMap<String, Object> params = new HashMap<>();
			params.put("peccancyVaildAndCouponInfo", presentModel.peccancyVaildAndCouponInfo);
			Route.route().nextController(this, PeccancyOrderActivity.class.getName(), params, Route.WITHOUT_RESULTCODE,
					null);
		}

	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		// The base handler runs first. A failed query only hides the progress, while a failed
		// validation also shows the server message as a toast.
		super.requestFailedHandle(token, errorCode, errorMsg);
		if (token.method.equals("queryPeccancyInfo")) {
			dismissProgress();
		} else if (token.method.equals("queryValidedPeccancyInfo")) {
			dismissProgress();
			showToast(errorMsg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isNeedRefresh = false;
		// The first resume follows onCreate, whose data already came from the parameters, so only
		// later resumes query again.
		if (isFirst) {
			isFirst = false;
		} else {
			showProgress();
			HashMap<String, Object> params = new HashMap<>();
			SelectModel info = CXBUserCenter.getInstance().getSelectModel();
			if (info != null) {
				PeccancyCity item = info.peccancyCity;
				params.put("peccancyCity", info.peccancyCity);
				params.put("carBrand", info.carBrand);
				// The title string uppercases brand and number together, while "carNo" uppercases
				// only the number. For example, brand "x" and number "ab1" give "XAB1" and "xAB1".
				params.put("cityChangeString", (info.carBrand + info.carNo).toUpperCase());
				params.put("cityCode", item.cityCode);
				params.put("carNo", (info.carBrand + info.carNo.toUpperCase()));
				params.put("engineNo", info.engineNo);
				params.put("frameNo", info.frameNo);
				// A user who is not logged in is sent as userId 0.
				params.put("userId", CXBUserCenter.getInstance().isLogin() ? CXBUserCenter.getInstance().getUser()
						.userId : 0);
				doTask("queryPeccancyInfo", params);
			}
		}
	}

	private void initview() {
		listView = (ListView) findViewById(R.id.lv_activity_result_history_recorde);
		View view = findViewById(R.id.change_city_layout);
		view.setOnClickListener(selectCityOnClickListener);
		Button btn = (Button) findViewById(R.id.bottom_btn);
		btn.setText(getResources().getText(R.string.compile_peccancy));
		btn.setOnClickListener(this);
	}

	/**
	 * peccancyInfo must be non-null here, because its list is read without a check.
	 */
	private void showLayout() {
		infoLists = peccancyInfo.peccancyPayInfoVOList;
		// An empty or missing list shows the placeholder, clears the list rows and returns early,
		// leaving the button as it was; a stored errorMsg picks the error image and text instead
		// of the "no records" message.
		if (infoLists == null || infoLists.size() == 0) {
			findViewById(R.id.ll_activity_select_result_hide).setVisibility(View.VISIBLE);
			listView.setAdapter(null);
			ImageView img = (ImageView) findViewById(R.id.iv_show_image);
			TextView textView = (TextView) findViewById(R.id.tv_show_msg);
			Object errorMsg = presentModel.parameters.get("errorMsg");
			if (errorMsg != null) {
				img.setBackgroundResource(R.drawable.icon_null_img);
				textView.setText((CharSequence) presentModel.parameters.get("errorMsg"));
			} else {
				img.setBackgroundResource(R.drawable.right_icon);
				textView.setText("没有查到您相关的违章记录");
			}
			return;
		} else {
			findViewById(R.id.ll_activity_select_result_hide).setVisibility(View.GONE);
		}
		TextView textView = (TextView) findViewById(R.id.tv_activity_result_city);
		String cityName = ((PeccancyCity) presentModel.parameters.get("peccancyCity")).cityName;
		textView.setText(cityName);
		// A new header view is inflated on each call but added only while the list has no header,
		// so repeated redraws never stack tips.
		View cautionInfoView = LayoutInflater.from(this).inflate(R.layout.activity_peccancy_order_tips_layout, null);

		// Only the exact value "1" marks the city as supported, and any other value turns support
		// off.
		if (peccancyInfo.cityOpenPayment.contentEquals("1")) {
			isSupport = true;
			if (listView.getHeaderViewsCount() <= 0) {
				listView.addHeaderView(cautionInfoView);
			}
		} else {
			isSupport = false;
		}
		Button btn = (Button) findViewById(R.id.bottom_btn);
		boolean isValided = false;
		// The button is enabled only when payment is supported and at least one item has status
		// "2". For example, statuses "1" and "2" enable it, and with cityOpenPayment "0" it stays
		// disabled.
		Iterator<PeccancyItemInfo> iterator = infoLists.iterator();
		while (iterator.hasNext()) {
			PeccancyItemInfo item = iterator.next();
			if (item.status.contentEquals("2") && isSupport) {
				isValided = true;
				break;
			}
		}
		if (isValided) {
			btn.setEnabled(true);
		} else {
			btn.setEnabled(false);
		}
		// This method only hides the button and never shows it again.
		if (!isSupport) {
			btn.setVisibility(View.GONE);
		}
		// The adapter receives isSupport, so the rows are drawn for the current payment mode.
		adapter = new NewSelectionResultAdapter(this, infoLists, isSupport);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bottom_btn:
				enterPurchaseOrder();
				break;
		}
	}

	/**
	 * With saved history the list goes to NewPeccancyActivity, and otherwise PeccancyActivity gets
	 * a "from" marker. Both paths finish this page, so returning needs a fresh query.
	 */
	private void selectCity() {
		List<HistorySelectCar> list = CXBUserCenter.getInstance().getHistorySelectCarLists();
		if (list != null && list.size() > 0) {
			HashMap<String, Object> bundle = new HashMap<>();
			bundle.put("historyLists", list);
			Route.route().nextController(this, NewPeccancyActivity.class.getName(), bundle, Route.WITHOUT_RESULTCODE,
					null);
			this.finish();
		} else {
			HashMap<String, Object> bundle = new HashMap<>();
			bundle.put("from", "selectionResultForPeccancyActivity");
			Route.route().nextController(this, PeccancyActivity.class.getName(), bundle, Route.WITHOUT_RESULTCODE,
					null);
			this.finish();
		}
	}

	/**
	 * A logged-out user goes to login first. Otherwise the stored SelectModel builds the
	 * validation request, and nothing is sent when there is no SelectModel.
	 */
	public void enterPurchaseOrder() {
		if (!CXBUserCenter.getInstance().isLogin()) {
			Route.route().nextController(this, LoginActivity.class.getName(), 1003);
		} else {
			SelectModel info = CXBUserCenter.getInstance().getSelectModel();
			if (info != null) {
				showProgress();
				SelectModel selectModel = CXBUserCenter.getInstance().getSelectModel();
				HashMap<String, Object> params = new HashMap<>();
				params.put("cityCode", info.peccancyCity.cityCode);
				params.put("userId", CXBUserCenter.getInstance().getUser().userId);
				params.put("carNo", (selectModel.carBrand + selectModel.carNo.toUpperCase()));
				// The engine number is uppercased, but the frame number is sent as stored.
				params.put("engineNo", info.engineNo.toUpperCase());
				params.put("frameNo", info.frameNo);
				doTask("queryValidedPeccancyInfo", params);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When support is on, position 0 is the tip header, so rows shift by one; position 3, for
		// example, reads infoLists.get(2). Without support, clicks do nothing.
		if (isSupport && position != 0) {
			if (infoLists.get(position - 1).status.equals("1")) {
				inProgress();
			}
		}
	}

	// 标题栏右侧按钮和切换城市布局共用这个点击事件
	private View.OnClickListener selectCityOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			selectCity();
		}
	};

	/**
	 * Items with status "1" lead here, opening the first page of PeccancyListActivity, or the
	 * login page when no user is logged in.
	 */
	private void inProgress() {
		if (CXBUserCenter.getInstance().isLogin()) {
			PeccancyListActivity.openFirstPage(this);
		} else {
			Route.route().nextController(this, LoginActivity.class.getName(), 1003);
		}
	}

}
