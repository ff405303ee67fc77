/*
 * Shows a shop's services as rows that pair an icon with a name, one per ShopServiceItem, on top
 * of BaseRecyclerViewAdapter. onCreateViewHolder inflates item_shop_detail_services into a
 * ViewHolder, and onBind sets that holder's two views from the item.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopServiceItem;

public class ShopDetailServicesAdapter extends BaseRecyclerViewAdapter<ShopServiceItem> {

    public ShopDetailServicesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class result is discarded, and every row gets a fresh item_shop_detail_services
        // view whatever viewType is.
        super.onCreateViewHolder(parent, viewType);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_shop_detail_services, null);
        return new ViewHolder(view);
    }

    /**
     * {@link BaseViewHolder} class binder
     */
    public class ViewHolder extends BaseViewHolder<ShopServiceItem> {

        @BindView(R.id.shop_detail_services_list_item_iv)
        AutoloadImageView mIvIcon;
        @BindView(R.id.shop_detail_services_list_item_label_tv)
        TextView mTvTitle;

        public ViewHolder(final View view) {
            super(view);
        }

        @Override
        public void onBind(ShopServiceItem item, int position) {
            // mediaAddress is handed to loadImage as the icon source. The item is not
            // null-checked, so binding relies on the list holding no null entries.
            mIvIcon.loadImage(item.mediaAddress, 0);
            // mdseName becomes the row's label text.
            mTvTitle.setText(item.mdseName);
        }

        @Override
        public void onRecycled() {

        }
    }

}
