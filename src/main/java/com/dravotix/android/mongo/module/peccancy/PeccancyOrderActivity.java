/*
 * Lists the user's peccancy orders page by page and lets the pay button on a row pay that order.
 * accordingConditionsLoading sets isUp or isDown to mark a first-page load or an append. The
 * "queryPeccancyOrder" reply in jetDataOnUiThread then either refills the shared datas list under
 * a new adapter or appends to it, and always advances pageNo. requestPay stores the order code and
 * amount and sends "payPeccancyOrder". An empty payInfo in the reply counts as paid; otherwise
 * Alipay's PayTask runs on a worker thread and its result comes back through mHandler to
 * showPayResult. Success and failure both hand off to PeccancyResultActivity and finish this
 * screen.
 */
package com.dravotix.android.mongo.module.peccancy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.PeccancyListOrder;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class PeccancyOrderActivity extends com.dravotix.android.mongo.base.PanelActivity<PeccancyOrderModel> {

	/**
	 * Y offset the list is scrolled back to after a page is appended in jetDataOnUiThread.
	 */
	float currentScrollY;
	
	private LinearLayout emptyLayout;
	
	private GifImageView loadingView;
	
	GrapePullToRefreshOrLoadMoreListView listview;
	
	List<PeccancyListOrder> datas;
	
	PeccancyOrderAdapter adapter;
	
	/**
	 * Sent as pageSize on every query.
	 */
	private int pageSize = 10;
	/**
	 * onRefresh resets this to 1 and every successful query increments it, so after the first page
	 * arrives it is 2, which onLoadMore requests next.
	 */
	int pageNo = 1; //查询时候的起始页号
	/**
	 * Stays true until a query succeeds; handleAbnormalOnUiThread uses it to show the empty layout
	 * only when no data has arrived yet.
	 */
	private boolean firstLoad = true;
	
	/**
	 * Exactly one of these is true after each accordingConditionsLoading call; jetDataOnUiThread
	 * uses them to choose replace or append.
	 */
	private boolean isUp,isDown;
	
	/**
	 * Set in requestPay and read by payFailed, which passes it on to the result screen.
	 */
	String orderCode; //订单号
	
	String totalMoney; //需要支付的金额
	
	/**
	 * Captured in initViewport; the reply handlers read orders and payInfo from this field, not
	 * from their model parameter.
	 */
	PeccancyOrderModel presentModel;
	
	/**
	 * Stays empty when initViewport gets no map, and becomes null if the map has no "from" key;
	 * onBackPressed handles both.
	 */
	private String from = "";
	
	/**
	 * 支付宝支付结果回调
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 is sent from startAlipay's worker thread with the raw result string as
			// obj. This handler was created on the activity's main thread, so handling the message
			// here lets showPayResult update views.
			switch (msg.what) {
			
			case 1:
				showPayResult((String) msg.obj);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 支付按钮
	 */
	private View.OnClickListener payOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {			
			// Expects the clicked view's tag to hold the PeccancyListOrder of its row.
			PeccancyListOrder peccancyOrder = (PeccancyListOrder) v.getTag();
			//支付违章订单
			requestPay(peccancyOrder);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_peccancy_order);
		initTitleBar(getString(R.string.peccancy_list_title), defaultLeftClickListener);
		
		// initViews must run before initDatas, which uses emptyLayout and loadingView.
		initViews();
		initDatas();
	}
	
	private void initViews() {
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		loadingView = (GifImageView) findViewById(R.id.loading_view);
		listview = (GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.listview);
		listview.setCanLoadMore(true);
		listview.setCanRefresh(true);
		listview.setAutoLoadMore(true);
		// The initial state counts as a first-page load.
		isUp = true;
		isDown = false;
		
		// One list instance is shared with the adapter; later loads clear or extend it in place.
		datas = new ArrayList<PeccancyListOrder>();
		
		listview.setOnLoadListener(new GrapePullToRefreshOrLoadMoreListView.OnLoadListener() {
			
			@Override
			public void onLoadMore() {
				// pageNo 在每次加载完成后已递增
				accordingConditionsLoading(pageNo,false);
			}
		});
		
		listview.setOnRefreshListener(new GrapePullToRefreshOrLoadMoreListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Reset before requesting, so the reply's increment leaves pageNo at 2.
				pageNo = 1;
				accordingConditionsLoading(pageNo,true); 
			}
		});
	}
	
	private void initDatas() {
		boolean netWork = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().isNetworkConnected(this);
		// When offline no request is sent; the empty layout shows until the user pulls to refresh.
		if(netWork){
			emptyLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			//请求违章订单列表接口
			accordingConditionsLoading(1, true);
		}else{
			showToast(getString(R.string.network_notwork));
			emptyLayout.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initViewport(HashMap<String, ?> viewportEntity, PeccancyOrderModel presentModel) {
		super.initViewport(viewportEntity, presentModel);
		this.presentModel = presentModel;
		if(viewportEntity != null){
			from = (String) viewportEntity.get("from");
		}
	}

	@Override
	public void jetDataOnUiThread(PeccancyOrderModel model, String function) {
		super.jetDataOnUiThread(model, function);
		// The function string must match the name passed to Panel.request.
		if(function.equals("queryPeccancyOrder")){
			firstLoad = false;
			dismissProgress();
			loadingView.setVisibility(View.GONE);
			// Incremented before the result is inspected, even when the page comes back empty.
			pageNo++;
			//判断请求的是否是第一页面
			if (isUp) {
				// An empty first page hides the list and shows the empty layout.
				if (presentModel.peccancyOrderList.isEmpty()) { //显示空订单页面
					emptyLayout.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					// Each first-page load refills datas and wires a new adapter with both
					// listeners.
					if(!datas.isEmpty()){
						datas.clear();
					}
					datas.addAll(presentModel.peccancyOrderList);
					adapter = new PeccancyOrderAdapter(PeccancyOrderActivity.this, datas);
					adapter.setPayListener(payOnClickListener);
					adapter.setOpenOrCloseClickListener(openOrCloseClickListener);
					listview.setAdapter(adapter);
				}
			}
			if(isDown){
				// Append mode reuses the adapter built by an earlier first-page load.
				datas.addAll(presentModel.peccancyOrderList);
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
				listview.scrollTo(0, (int) currentScrollY);
			}
			// Both completion calls run whichever gesture started the load, so neither indicator
			// stays spinning.
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
		}else if(function.equals("payPeccancyOrder")){
			dismissProgress();
			// An empty payInfo is treated as already paid, with no Alipay step.
			if(TextUtils.isEmpty(presentModel.payInfo)){ //显示支付成功的结果页面
				showToast("\u652f\u4ed8\u6210\u529f");
				showProgress();
				paySuccess();
			}else{
				//调起支付宝的界面
				final String alipayInfo = presentModel.payInfo;
				// Backslashes are stripped before PayTask gets the string, e.g. a=\"x\" becomes
				// a="x".
				startAlipay(alipayInfo.replace("\\", ""));
			}
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String function, int errorCode,
			String message) {
		if(function.equals("queryPeccancyOrder")){
			// Before any success the empty layout is shown; after that the list already shown is
			// left as it is.
			if(firstLoad){
				//显示无内容界面
				emptyLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				listview.onRefreshComplete();
				listview.onLoadMoreComplete();
			}else{
				dismissProgress();
				listview.onRefreshComplete();
				listview.onLoadMoreComplete();	
			}
		}else if(function.equals("payPeccancyOrder")){
			// A pay request error goes straight to the failure result, using the code and amount
			// stored by requestPay.
			dismissProgress();
			payFailed();
		}
	}

	/**
	 * 根据条件查询数据
	 * @param pageNo
	 * @param isFirst 是否是第一页
	 */
	final void accordingConditionsLoading(int pageNo,boolean isFirst) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId);
		params.put("pageSize", ""+pageSize);
		params.put("currentPage", ""+pageNo);
		// The pageNo parameter shadows the field, which is not changed here; isFirst only selects
		// replace or append mode.
		if(isFirst){
			isDown = false;
			isUp = true;
		}else{
			isDown = true;
			isUp = false;
		}
		// The reply arrives later in jetDataOnUiThread or handleAbnormalOnUiThread under
		// "queryPeccancyOrder".
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "queryPeccancyOrder");
	}
	
	//点击支付按钮 支付违章订单
	final void requestPay(PeccancyListOrder peccancyOrder){
		// The progress stays shown until a pay reply dismisses it.
		showProgress();
		orderCode = peccancyOrder.orderCode;
		totalMoney = peccancyOrder.totalAmount;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId);
		params.put("orderCode", peccancyOrder.orderCode);
		params.put("amount", ""+peccancyOrder.totalAmount);
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "payPeccancyOrder");
	}

	/**
	 * 调起支付宝
	 */
	private void startAlipay(final String alipayInfo) {
		Log.i("TAG", alipayInfo);
		// PayTask.pay blocks until Alipay returns, so it runs on a new thread and posts its result
		// as message 1.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PeccancyOrderActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(alipayInfo);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * 对支付结果进行处理
	 */
	final void showPayResult(String mResult) {
		com.dravotix.android.mongo.module.pay.model.PayResult payResult = new com.dravotix.android.mongo.module.pay.model.PayResult(mResult);
		String resultStatus = payResult.resultStatus;
		// resultStatus 为“9000”则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			showToast("\u652f\u4ed8\u6210\u529f");
			//显示支付成功的结果页面
			showProgress();
			paySuccess();
		} else if(TextUtils.equals(resultStatus, "8000")) {
			//供客户确认支付结果
			showToast("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
		}else {
			//显示失败的结果页面
			showToast("\u652f\u4ed8\u5931\u8d25");
			payFailed();
		}
	}
	
	/**
	 * 展开/收起按钮
	 */
	private View.OnClickListener openOrCloseClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			PeccancyListOrder peccancyOrder = (PeccancyListOrder) v.getTag();
			// The tag under R.id.is_open holds the row's current expanded state; a click flips
			// isOpened on the order and redraws the list.
			if((Boolean) v.getTag(R.id.is_open) == true){
				peccancyOrder.isOpened = false;
				adapter.notifyDataSetChanged();
			}else{
				peccancyOrder.isOpened = true;
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	private void showLayout(int empty,int loading,int list){
		emptyLayout.setVisibility(empty);
		loadingView.setVisibility(loading);
		listview.setVisibility(list);
	}
	
	@Override
	public void onBackPressed() {
		// The result code is set before super.onBackPressed so that the caller receives it.
		setResult(107);
		//如果是从违章结果页进入的违章订单,则标记需要刷新违章数据
		if(!TextUtils.isEmpty(from) && from.equals("peccancyResult")){
			MongoApplication.getInstance().isNeedRefreshPeccancy = true;
		}
		super.onBackPressed();
	}
	
	/**
	 * 支付成功
	 */
	private void paySuccess() {
		HashMap<String, Object> hmPeccan = new HashMap<String, Object>();
        // errorCode 1 marks success for PeccancyResultActivity; this screen finishes right after
        // handing off.
        hmPeccan.put("errorCode", 1);
        com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PeccancyResultActivity.class, hmPeccan, Integer.MIN_VALUE);
        finish();
	}
	
	/**
	 * 支付失败
	 */
	private void payFailed() {
		HashMap<String, Object> hmPeccan2 = new HashMap<String, Object>();
        // errorCode 2 is sent with the order code and amount saved in requestPay.
        hmPeccan2.put("errorCode", 2);
        hmPeccan2.put("orderCode", orderCode);
        hmPeccan2.put("amount", totalMoney + "");
        com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PeccancyResultActivity.class, hmPeccan2, Integer.MIN_VALUE);
        finish();
	}
}
