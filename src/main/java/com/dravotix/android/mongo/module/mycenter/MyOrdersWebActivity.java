/*
 * Shows the user's orders as a web page, with a drop-down menu, opened from the title bar's right
 * text, for jumping to other order types. On initViewport it asks the "qryot" service for the
 * order types, and OrdersModel stores them when the reply code is 0. jetDataOnUiThread then takes
 * the type with the smallest order value, builds the page address from its action and the
 * location, and loads it. The menu lists every type except the current one, and a choice goes to
 * goToNextPage, which opens a web or native screen through MongoApplication.postMoveEvent.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.dravotix.android.f.LogHelper;
import com.dravotix.android.mcore.a.BaseServiceMediator;
import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.a.bj;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.module.home.ServerWebActivity;
import com.dravotix.android.mongo.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单 H5页面
 */
@SuppressLint("ResourceAsColor")
public class MyOrdersWebActivity extends MongoWebActivity<MyOrdersWebActivity.OrdersModel> {
	
	static final String TAG = MyOrdersWebActivity.class.getSimpleName();
	
	LinearLayout titleRightLayout;

	/**
	 * Built on the first menu opening and reused after that; dismissing it hides mRoot again.
	 */
	PopupWindow mOrders;		//订单模式选择视图
	View mPopupView;
	
	
	/**
	 * Refilled by configSelectableOrders before each menu opening; the menu adapter and item
	 * clicks both index into this same list.
	 */
	ArrayList<bj> selectAbleOrders = new ArrayList<bj>();
	
	/**
	 * Sentinel order meaning no type was found; getMinOrder starts from it, so in its multi-type
	 * loop only values below 99 can replace it.
	 */
	private final int INVALID_ORDER = 99;
	private final String INVALID_ACTION_ID = "invalid action";	
	/**
	 * Action of the page now shown; it stays INVALID_ACTION_ID until the first qryot reply is
	 * handled.
	 */
	String curAction = INVALID_ACTION_ID;
	
	private List<bj> mOrderTypesList;
	CustomListView mOrdersItemListView;
	private LinearLayout mPpopupRootLayout;
	/**
	 * True until the first page finishes loading, so history is cleared only once.
	 */
	private boolean mFirstIn = true;
	
	public MyOrdersWebActivity(){
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setRightTv(getResources().getString(R.string.my_center_orders_title_others), onRightClickListener);		
	}

	
	private void initData(){
		// Rebuilds the menu list from the current action each time the menu is opened.
		configSelectableOrders(curAction, selectAbleOrders);
	}
	
	/**
	 * 初始化界面中所有需要的组件对象 并进行恰当的赋值
	 */
	private void initViews() {
		// The popup layout is inflated once here and reused by every menu opening.
		mPopupView = LayoutInflater.from(this).inflate(R.layout.popup_orders_list, null);

		mOrdersItemListView = (CustomListView)mPopupView.findViewById(R.id.popup_list);
		mPpopupRootLayout = (LinearLayout)mPopupView.findViewById(R.id.popup_root_layout_sort);
		
		mOrdersItemListView.setOnItemClickListener(itemClickListener);
		
		mPpopupRootLayout.setOnClickListener(onClickListener);
		
		titleRightLayout = (LinearLayout)findViewById(R.id.common_activity_title_Right_linLayout);
	}

	@Override
	public void initViewport(HashMap<String, ?> paramters, OrdersModel model) {
		// A null map is replaced by an empty one before it reaches the base class.
		if (null == paramters)
			paramters = new HashMap<String,  Object>();
		super.initViewport(paramters, model);
		
		// 查询用户可下的所有订单类型
		HashMap<String, String> requestparams = new HashMap<String, String>();
		// Sent with no parameters; OrdersModel.doPacks stores the reply and jetDataOnUiThread acts
		// on it.
		Panel.request(model, requestparams, "qryot");		
	}
	
	@Override
	public void jetDataOnUiThread(OrdersModel model, String service) {
		if ("qryot" == service){
			mOrderTypesList = model.orderTypesInfos;
			

			// On the first reply curAction is still INVALID_ACTION_ID, so getMinOrder skips no
			// type: orders 3, 1 and 2 give 1, and that type's action becomes current.
			curAction = getActionByOrder(getMinOrder());
			
			// The base address gets id, cityName, longitude and latitude as query values; each +
			// "" turns a null field into the text null.
			String eHomeUrl = ServerWebActivity.url;

			HashMap<String, String> params = new HashMap<String, String>();
			
			params.put("id", curAction + "");
			params.put("cityName",MongoApplication.getInstance().locationInfo.cityName+"");
			params.put("longitude",MongoApplication.getInstance().locationInfo.jingDu+"");
			params.put("latitude",MongoApplication.getInstance().locationInfo.weiDu+"");
			
			eHomeUrl = paddingParms(eHomeUrl, params);
			
			((OrdersModel)myModel()).parameters.put("url", eHomeUrl);
			
			// Loads only after the url has been put into the model's parameters.
			fireLoad();
			
			// Runs after curAction is set, so the menu leaves out the page now shown.
			configSelectableOrders(curAction, selectAbleOrders); // 确保当前页面不是可访问项
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String service, int errcode, String errMsg) {
		
		// Failures are only logged; no page is loaded.
		com.dravotix.android.spruce.c.AppLog.i(TAG, service + ":" + errMsg);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Clearing history after the first finished page makes that page the start of the
		// WebView's back-forward list.
		if (mFirstIn) {
			//清除记录
			view.clearHistory();
			mFirstIn = false;
		}
	}
	
	/**
     * Get方式加载url参数实现
     * 
     * @param url
     * @param params
     * @return String
     */
    private String paddingParms(String url, HashMap<String, String> params) {
        // Same joining as the other web screens: key=value pairs after "?", separated by "&", in
        // HashMap order and without encoding.
        StringBuilder sen = new StringBuilder(url);
        if(params != null && params.size() > 0) {
            int n = params.size();
            int i=0;
            sen.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sen.append(entry.getKey());
                sen.append("=");
                sen.append(entry.getValue());
                if(i < n-1) {
                    sen.append("&");
                }
                i++;
            }
        }
        return sen.toString();
    }
	
	/**
	 * 数据填充并跳转页面
	 * 
	 * @param orderType
	 */
	final void goToNextPage(bj orderType){
		// An isnative of "0" opens a web page, with the action and location passed as parameters.
		// Any other value opens a native screen by action with no parameters, after recording a
		// click for the peccancy order type.
		if ("0".equals(orderType.isnative)) { // 走H5
			HashMap<String, Object> params = new HashMap<String, Object>();
			
			params.put("id", orderType.action);
			params.put("longitude", MongoApplication.getInstance().locationInfo.jingDu+"");
			params.put("latitude", MongoApplication.getInstance().locationInfo.weiDu+"");
			params.put("cityName", MongoApplication.getInstance().locationInfo.cityName+"");
			
			MongoApplication.getInstance().postMoveEvent(false, orderType.action, false, true, params, this);
			
		} else {
			if("order_peccancy".equals(orderType.action)){
				clickPeccancyOrder();
			}
			
			MongoApplication.getInstance().postMoveEvent(true, orderType.action, false, false, null, this);
		}
	}
	
	/**
	 * Clears allorders, then copies each loaded type whose action differs from curOrder; with no
	 * types loaded the result is empty.
	 */
	final void configSelectableOrders(String curOrder, List<bj> allorders){
		allorders.clear();
		
		if (mOrderTypesList != null && mOrderTypesList.size()>0){
			
			for (int idx = 0; idx < mOrderTypesList.size(); idx++){
				bj orderType = mOrderTypesList.get(idx);
				
				// Calls equals on orderType.action, so every type's action must be non-null.
				if (orderType.action.equals(curOrder))
					continue;
				
				allorders.add(orderType);
			}
		}
	}
	
	/**
	 * Returns the action of the first type whose order parses to the given value, or
	 * INVALID_ACTION_ID when none matches, no types are loaded, or order is the sentinel.
	 * Integer.valueOf throws NumberFormatException if an order field is not a number.
	 */
	private String getActionByOrder(int order){
		String action = INVALID_ACTION_ID;
		
		if (mOrderTypesList != null && mOrderTypesList.size()>0 && order != INVALID_ORDER){
			for (int idx=0; idx < mOrderTypesList.size(); idx++){
				bj orderType = mOrderTypesList.get(idx);
				if (order == Integer.valueOf(orderType.order)){
					action = orderType.action;
					break;
				}
			}
		}

		h.d(TAG, "getActionByOrder() -" + action);
		
		return action;
	}
	
	/**
	 * Same lookup as getActionByOrder, but matched on title.
	 */
	private String getActionByTitle(String title){
		String action = INVALID_ACTION_ID;
		
		if (mOrderTypesList != null && mOrderTypesList.size()>0){
			for (int idx=0; idx < mOrderTypesList.size(); idx++){
				bj orderType = mOrderTypesList.get(idx);
				if (orderType.title.equals(title)){
					action = orderType.action;
					break;
				}
			}
		}

		h.d(TAG, "getActionByOrder() -" + action);
		
		return action;
	}
	
	/**
	 * With one type, its order is returned as it is, even 99 or more. With several, types whose
	 * action equals curAction are skipped, and the smallest remaining order below 99 wins,
	 * otherwise 99.
	 */
	private int getMinOrder(){
		int minOrder = INVALID_ORDER;
		
		if (mOrderTypesList != null && mOrderTypesList.size()>0){
			if (mOrderTypesList.size() == 1)
				minOrder = Integer.valueOf(mOrderTypesList.get(0).order);
			else{
				for (int idx=0; idx<mOrderTypesList.size(); idx++){
					bj orderType = mOrderTypesList.get(idx);
					
					if (orderType.action.equals(curAction))
						continue;
					else {
						if (minOrder > Integer.valueOf(orderType.order)){
							minOrder = Integer.valueOf(orderType.order);
						}
					}
				}
			}
		}
		
		return minOrder;
	}
	/*-------------------------------------------------  数据处理相关  ---------------------------------------------------*/
	
	@DataCollector(method = "clickPeccancyOrder", page = "MyOrdersWebActivity")
	private void clickPeccancyOrder(){
		
	}
	
	/*-------------------------------------------------  对象内事务处理  ---------------------------------------------------*/
	/**
	 * 设置右边字样
	 */
	private View.OnClickListener onRightClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			initData();
			final OrdersItemAdatper adapter = new OrdersItemAdatper(MyOrdersWebActivity.this);
			adapter.setDatas(selectAbleOrders);
			
			mOrdersItemListView.setAdapter(adapter);
			
			
			// The menu is 100 dp per row, capped at five rows with scrolling beyond that: at
			// density 2.0 with three types, 2 * 100 * 3 = 600 px.
			ViewGroup.LayoutParams mParam = mPpopupRootLayout.getLayoutParams();
			
			if (selectAbleOrders.size() > 5) {
				mOrdersItemListView.setScrollEnabled(true);
				mParam.height = (int) (getResources().getDisplayMetrics().density * 100f * 5f);
			} else {
				mOrdersItemListView.setScrollEnabled(false);
				mParam.height = (int) (getResources().getDisplayMetrics().density * 100f * selectAbleOrders.size());
			}
			
			int width = getResources().getDisplayMetrics().widthPixels;	// 宽度自适应
			// mRoot is laid out over the full screen and shown while the menu is open; the dismiss
			// listener hides it.
			mRoot.layout(0, 0, width, getResources().getDisplayMetrics().heightPixels);
			mRoot.setVisibility(View.VISIBLE);
			
			// The window is made once at full screen width, focusable, and closed by touches
			// outside it.
			if(mOrders == null){
				mOrders = new PopupWindow(mPopupView, width, LayoutParams.WRAP_CONTENT);
				mOrders.setOutsideTouchable(true);
				mOrders.setFocusable(true);
				mOrders.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			
			// Shown just under the title bar, two pixels down.
			mOrders.showAsDropDown(titleLayout,0,2);
			mOrders.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss() {
					mRoot.setVisibility(View.GONE);
				}
			});
		}
	};
	
	/**
	 * 弹出视图
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the popup's root area closes the menu if it is open.
			if (mOrders != null && mOrders.isShowing()) {
				mOrders.dismiss();
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The menu is closed before navigating; position indexes selectAbleOrders directly
			// because the adapter was given that list.
			mOrders.dismiss();
			
			bj selectedOrder = selectAbleOrders.get(position);
			
			goToNextPage(selectedOrder);
		}
	};
	
	
	/**
	 * Model对象
	 */
	public static class OrdersModel extends PanelViewModel {
		/**
		 * Set only by a qryot reply with code 0; otherwise it keeps its earlier value, null at
		 * first.
		 */
		public List<bj> orderTypesInfos;

		@Override
		public BaseServiceMediator getServiceMediator() {
			return new av();
		}
		
		@Override
		public boolean doPacks(PanelResponse resp, String service) {
			
			// Stores the list before handing the reply on to the base class.
			if ("qryot" == service){
					if (resp.getCode() == 0)
							orderTypesInfos = resp.getResponseByList();
			}
			
			return super.doPacks(resp, service);
		}
	}
	
}
