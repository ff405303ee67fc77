/*
 * Shows the signed-in user's violation orders as a pull-to-refresh, load-more list and lets each
 * order be paid through Alipay. Each page is fetched by doTask("queryPeccancyOrder"), and
 * refreshData handles the result. The up/down flags set in accordingConditionsLoading decide
 * whether that page replaces the list (refresh) or is appended to it (load more). pageNo advances
 * after each successful query. A pay click runs "payPeccancyOrder", hands the returned payInfo to
 * PayTask on a worker thread, and mHandler then reloads page one.
 */
package com.dravotix.android.mongo.controller.peccancy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.adapter.PeccancyListAdapter;
import com.dravotix.android.mongo.controller.model.PeccancyListViewModel;
import com.dravotix.android.mongo.service.models.PeccancyListOrder;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeccancyListActivity extends MongoBaseActivity implements PeccancyListAdapter.OnPayBtnClickListener {

    private GrapePullToRefreshOrLoadMoreListView peccancyListView;
    private List<PeccancyListOrder> peccancyList;
    private PeccancyListAdapter adapter;
    private HashMap<String, Object> argMap;
    private int pageSize = 10;
    private int startIndex = 0;
    private LinearLayout noOrderTv;
    private String oilType;
    /**
     * Next page to request, starting at 1; refreshData increments it after every successful query.
     */
    private int pageNo = 1;
    /**
     * The two flags are always set opposite each other before a query: down means the result is
     * appended, up means it replaces the list.
     */
    private boolean down = false;
    private boolean up = false;
    /**
     * Scroll offset the list is moved back to after a page is appended.
     */
    private float currentScrollY;

    private PeccancyListViewModel peccancyListViewModel;

    // Receives the result posted by the payment thread and reloads the first page
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 is posted once PayTask.pay returns, whatever the payment outcome; the result
            // string in obj is not examined, and the list simply reloads from page one.
            if (msg.what == 1) {
                pageNo = 1;
                accordingConditionsLoading(1, true);
            }
        }
    };

    /**
     * Taken from the route parameter "isNeedRefresh"; openFirstPage passes "false".
     */
    String fromWhich;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peccancy_list);
        showProgress();
        initViews();
    }

    private void initViews() {
        initTitleBar(
                getString(R.string.peccancy_list_title),
                defaultLeftClickListener);

        peccancyListView = (GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.peccancy_list);
        noOrderTv = (LinearLayout) findViewById(R.id.no_order_tv);
        peccancyListView.setCanLoadMore(true);
        peccancyListView.setCanRefresh(true);
        peccancyListView.setAutoLoadMore(true);
        // With up already true, the first query result is treated as a refresh that fills the
        // list.
        up = true;
        down = false;
        peccancyList = new ArrayList<PeccancyListOrder>();
        setListener();
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        peccancyListViewModel = (PeccancyListViewModel) baseViewModel;
        fromWhich = (String) peccancyListViewModel.parameters.get("isNeedRefresh");
    }

    @Override
    public void onBackPressed() {
        // Only when opened with "true" is the selection screen told to refresh once this screen
        // closes.
        if (fromWhich.equals("true")) {
            NewSelectionResultForPeccancyActivity.isNeedRefresh = true;
        }
        super.onBackPressed();
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        if (token.method.equals("queryPeccancyOrder")) {
            dismissProgress();
            // Example: a refresh queries page 1 and pageNo becomes 2, so the next load-more asks
            // for page 2.
            pageNo++;
            if (up) {
                boolean isEmpty = (peccancyListViewModel.peccancyOrderList == null) || (peccancyListViewModel.peccancyOrderList.size() == 0);
                if (isEmpty) {
                    noOrderTv.setVisibility(View.VISIBLE);
                    peccancyListView.setVisibility(View.GONE);
                } else {
                    noOrderTv.setVisibility(View.GONE);
                    peccancyListView.setVisibility(View.VISIBLE);

                    // A new adapter is built on the view model's list, and peccancyList is then
                    // pointed at that same list, so later appends reach the adapter's data.
                    adapter = new PeccancyListAdapter(this, peccancyListViewModel.peccancyOrderList, this);
                    adapter.setPayClickListener(this);
                    peccancyListView.setAdapter(adapter);
                    boolean hasOldItems = (peccancyList != null) & (peccancyList.size() > 0);
                    if (hasOldItems) {
                        peccancyList.clear();
                    }
                    peccancyList = peccancyListViewModel.peccancyOrderList;
                }
            }
            // Appends the new page to the shared list, then notifies the adapter and restores the
            // saved scroll position.
            if (down) {
                List<PeccancyListOrder> list = peccancyListViewModel.peccancyOrderList;
                peccancyList.addAll(list);
                adapter.notifyDataSetChanged();
                peccancyListView.scrollTo(0, (int) currentScrollY);
            }
            // Both completion calls run whichever gesture started the query, so neither loading
            // indicator stays visible.
            peccancyListView.onRefreshComplete();
            peccancyListView.onLoadMoreComplete();
        } else if (token.method.equals("payPeccancyOrder")) {
            dismissProgress();
            String rawPayInfo = peccancyListViewModel.payInfo;
            // Removes every backslash before passing the string to Alipay, so a\"b becomes a"b.
            String payInfo = rawPayInfo.replace("\\", "");
            startAlipay(payInfo);
        }
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
        super.requestFailedHandle(token, errorCode, errorMsg);
        if (token.method.equals("queryPeccancyOrder")) {
            dismissProgress();
            // On a failed query the indicators are still stopped, and pageNo stays unchanged so
            // the same page can be asked for again.
            peccancyListView.onRefreshComplete();
            peccancyListView.onLoadMoreComplete();
        } else if (token.method.equals("payPeccancyOrder")) {
            dismissProgress();
            // Only error code 11000 shows the progress again and reloads page one; other payment
            // errors just hide the progress.
            if (errorCode == 11000) {
                showProgress();
                pageNo = 1;
                accordingConditionsLoading(1, true);
            }
        }
    }

    private void setListener() {
        peccancyListView.setOnLoadListener(new GrapePullToRefreshOrLoadMoreListView.OnLoadListener() {
            public void onLoadMore() {
                // pageNo already points past the last loaded page, so it is sent unchanged.
                accordingConditionsLoading(pageNo, false);
            }

            public void onLoadMoreAll() {
            }
        });
        peccancyListView.setOnRefreshListener(new GrapePullToRefreshOrLoadMoreListView.OnRefreshListener() {
            public void onRefresh() {
                // pageNo is reset before the query so the increment in refreshData leaves it at 2.
                pageNo = 1;
                accordingConditionsLoading(1, true);
            }
        });
    }

    /**
     * Opens the signed-in user's violation orders at their first page, six a page (the list asks nothing
     * itself until it is refreshed).
     */
    public static void openFirstPage(Activity from) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", CXBUserCenter.getInstance().getUser().userId);
        params.put("pageSize", "6");
        params.put("currentPage", "1");
        params.put("isNeedRefresh", "false");
        Route.route().nextController(from, PeccancyListActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, "queryPeccancyOrder");
    }

    /**
     * The pageNo parameter shadows the field. The flags are set before doTask so that refreshData
     * knows how to treat the result. Page size is fixed at "6", and the page number is sent as a
     * decimal string.
     */
    private void accordingConditionsLoading(int pageNo, boolean isUp) {
        HashMap hashMap = new HashMap();
        hashMap.put("userId", CXBUserCenter.getInstance().getUser().userId);
        hashMap.put("pageSize", "6");
        hashMap.put("currentPage", new StringBuilder(String.valueOf(pageNo)).toString());
        if (isUp) {
            down = false;
            up = true;
        } else {
            down = true;
            up = false;
        }
        doTask("queryPeccancyOrder", hashMap);
    }

    @Override
    public void payClick(PeccancyListOrder order) {
        showProgress();
        HashMap hashMap = new HashMap();
        hashMap.put("userId", CXBUserCenter.getInstance().getUser().userId);
        hashMap.put("orderCode", order.orderCode);
        // Sends the order total as its String.valueOf text, for example 150.0 becomes "150.0" if
        // totalAmount is a double.
        hashMap.put("amount", new StringBuilder(String.valueOf(order.totalAmount)).toString());
        doTask("payPeccancyOrder", hashMap);
    }

    private void startAlipay(final String payInfo) {
        Log.i("payInfo", payInfo);
        // The pay call runs on a new thread, and its outcome is sent back through mHandler so the
        // reload happens on the handler's thread.
        new Thread(new Runnable() {

            public void run() {
                PayTask alipay = new PayTask(PeccancyListActivity.this);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

}
