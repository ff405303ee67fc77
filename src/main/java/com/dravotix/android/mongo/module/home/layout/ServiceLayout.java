/*
 * Home-screen service grid built on MongoRecyclerViewLayout. It supplies the base class with a
 * layout resource, a RecyclerView id, a four-column grid and a ServiceAreaAdapter. Taps are
 * handled here: each one logs a trace event, then passes the tapped ServiceSet.Service to the
 * Contract.Actor. initView and bind only call through to the base class.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.home.Contract;
import com.dravotix.android.mongo.module.home.adapter.ServiceAreaAdapter;
import com.dravotix.android.mongo.widget.MongoRecyclerViewLayout;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet;

import java.util.HashMap;
import java.util.List;

public class ServiceLayout extends MongoRecyclerViewLayout<ServiceSet.Service, ServiceAreaAdapter> {

    /**
     * Must be set through setActor before an item is tapped, because onItemClick calls it
     * directly.
     */
    public Contract.Actor mActor = null;

    public ServiceLayout(Context context) {
        super(context);
    }

    public ServiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_service;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.rv_service;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Each call creates a new four-column grid manager from the base class's mContext.
        return new GridLayoutManager(mContext, 4);
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void setActor(Contract.Actor mActor) {
        this.mActor = mActor;
    }

    @Override
    public void bind(List<ServiceSet.Service> data) {
        super.bind(data);
    }

    @Override
    public ServiceAreaAdapter getAdapter() {
        // Each call returns a new ServiceAreaAdapter.
        return new ServiceAreaAdapter(mContext);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, ServiceSet.Service item, int position) {
        // The base handling runs first, then the trace event, then the hand-off to the actor.
        // Positions count from 1, so index 0 gives "service_click_1", with a value such as
        // "A_0_0_0_open_0_0".
        super.onItemClick(parent, view, item, position);
        // 数据埋点
        String event = String.format("service_click_%d", position + 1);
        CXTraceUtil.note("homepage", "homepage", event,
                String.format("%s_0_0_0_%s_%s_0",CityManager.INSTANCE.getCurrentCity().cityName,item.action,"0"));

        HashMap<String, Object> data = new HashMap<>();
        // Besides the full item as JSON, the root catalog, service catalog, SKU and sale catalogue
        // values are passed as separate keys.
        data.put("extern", CXJsonUtil.toJson(item));
        data.put("rootCatalogCode", item.rootCatalogCode);
        data.put("serviceCatalogCode", item.serviceCatalogCode);
        data.put("skuCode", item.skuCode);
        data.put("saleCatalogue", item.saleCatalogue);
        mActor.pickup(item.action, item.isLogin, item.isNative, data);
    }
}
