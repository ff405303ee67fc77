/*
 * Shows the services of one group as rows of a round icon and a name. It is the inner adapter that
 * each ShopDetailMoreServicesAdapter holder creates. Its data arrives through setDataList from the
 * outer onBind. Taps are handled by the listener that the outer holder registers.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopServiceItem;
import com.dravotix.android.util.CXLogUtil;

public class ShopDetailMoreServicesGroupAdapter extends BaseRecyclerViewAdapter<ShopServiceItem> {

    public ShopDetailMoreServicesGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // 为holder装载viewitem
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_detail_services_dlg_list_item_ct_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends BaseViewHolder<ShopServiceItem> {

        @BindView(R.id.shop_detail_services_dlg_list_item_ct_list_item_label_tv)
        public TextView mTvContent;
        @BindView(R.id.shop_detail_services_dlg_list_item_ct_list_item_icn_iv)
        public AutoloadImageView mIVIcon;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onRecycled() {

        }

        @Override
        public void onBind(ShopServiceItem shopServiceItem, int pos) {
            // A null entry in a group's list is logged with its position and left unbound.
            if ( shopServiceItem == null ){
                CXLogUtil.e(TAG, "serv in [more servGrp] is null at pos:" + pos);
                return;
            }

            // Icon from the item's media address with default_icon and a 1dp value converted to
            // pixels, where the engineer rows pass 30dp.
            mIVIcon.loadRoundImage(shopServiceItem.mediaAddress, R.drawable.default_icon, ViewUtil.dp2px(mContext, 1f));
            // Concatenating with an empty string makes the argument a String, so the CharSequence
            // overload of setText is used.
            mTvContent.setText(shopServiceItem.mdseName + "");
        }
    }
}
