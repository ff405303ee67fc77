/*
 * Lists a shop's service groups, each row showing a group title above its own nested list of
 * services. Each ViewHolder builds the nested list once in its constructor, and onBind only swaps
 * that list's data for the group at that position. A tap on a service must pass checks for a
 * detail address, the network and the shop info. It is then forwarded to the service's detail
 * action with the store id. Shop info is read at click time, not at bind time.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter;
import com.dravotix.android.mongo.util.AppUtils;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopServiceGroup;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopServiceItem;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;

import java.util.HashMap;

public class ShopDetailMoreServicesAdapter extends BaseRecyclerViewAdapter<ShopServiceGroup> {

    /**
     * Shop whose store id is attached to every forwarded service tap. While it is null, taps are
     * logged and go no further.
     */
    public ShopInfo mShopInfo;

    public ShopDetailMoreServicesAdapter(Context context) {
        super(context);
    }

    public void setmShopInfo(ShopInfo mShopInfo) {
        this.mShopInfo = mShopInfo;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // 为holder装载viewitem
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_detail_services_dlg_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends BaseViewHolder<ShopServiceGroup> {
        @BindView(R.id.shop_detail_services_dlg_list_item_title_tv)
        public TextView mGroupTitle;
        @BindView(R.id.shop_detail_services_dlg_list_item_ct_list_rv)
        public RecyclerView mRVServiceInGroup;
        public ShopDetailMoreServicesGroupAdapter groupAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            // 组内列表不可单独滑动
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRVServiceInGroup.setLayoutManager(layoutManager);
            // One group adapter per holder, reused across binds; onBind replaces its data instead
            // of creating a new adapter.
            groupAdapter = new ShopDetailMoreServicesGroupAdapter(mContext);
            mRVServiceInGroup.setAdapter(groupAdapter);

            groupAdapter.setOnItemClickListener(new OnItemClickListener<ShopServiceItem>() {
                @Override
                public void onItemClick(RecyclerView parent, View view, ShopServiceItem data, int pos) {

                    // A missing item or empty detailUrl is rejected first, logging the position
                    // and either "dNull" or the url.
                    if (data == null || TextUtils.isEmpty(data.detailUrl)) {
                        CXLogUtil.e("shop_detail", "clk more srv failed; data is null or action is null; [pos]:" + pos + " act:" + (data == null ? "dNull" : data.detailUrl));
                        return;
                    }
                    // The event is recorded before the network and shop checks, so it is counted
                    // even when the tap then stops at one of them.
                    CXJAnalyticsCenter.instance().handleEventWithDesc(mContext, 12808, data.mdseName);
                    if (!CXBUserCenter.getInstance().isNetworkConnected(mContext)) {

                        CXToastUtil.show(mContext.getResources().getString(R.string.network_notwork));
                        return;
                    }
                    if (mShopInfo == null) {
                        CXLogUtil.e("shop_detail", "clk more srv failed; mshopinfo is null~");
                        return;
                    }

                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("storeId", String.valueOf(mShopInfo.getStoreId())); //传递的门店id
                    // The adapter's context must be an Activity; any other Context makes this cast
                    // throw ClassCastException.
                    AppUtils.forwardByAction((Activity) mContext, "0", "0", data.detailUrl, paramsMap);
                }
            });
        }

        @Override
        public void onRecycled() {

        }

        @Override
        public void onBind(ShopServiceGroup servGrp, int pos) {
            // A null group is logged with its position, and the title and inner list of that row
            // are left untouched.
            if (servGrp == null) {
                CXLogUtil.e(TAG, "more servGrp is null at pos:" + pos);
                return;
            }
            mGroupTitle.setText(servGrp.name);
            // Hands the group's service list to the inner adapter, which shows each
            // ShopServiceItem through its own holders.
            groupAdapter.setDataList(servGrp.serviceList);
        }
    }

}
