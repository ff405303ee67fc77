/*
 * Shows a shop's activities as a list of rounded images, one per ShopActivity, on top of
 * BaseRecyclerViewAdapter. onCreateViewHolder inflates item_shop_detail_activitys and wraps it in
 * a ViewHolder, and onBind fills that holder for each position with a divider and an image.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopActivity;

/**
 * activities adapter
 */
public class ShopDetailActivitiesAdapter extends BaseRecyclerViewAdapter<ShopActivity> {

    public ShopDetailActivitiesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class result is discarded, so the holder returned is always a ViewHolder over a
        // fresh item_shop_detail_activitys view, whatever viewType is.
        super.onCreateViewHolder(parent, viewType);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_shop_detail_activitys, null);
        return new ViewHolder(view);
    }

    /**
     * {@link BaseViewHolder} class binder
     */
    public class ViewHolder extends BaseViewHolder<ShopActivity> {

        @BindView(R.id.shop_detail_activitys_list_item_div_iv)
        View mVInterval;
        @BindView(R.id.shop_detail_activitys_list_item_img_iv)
        AutoloadImageView mIVimg;

        public ViewHolder(final View view) {
            super(view);
        }

        @Override
        public void onBind(ShopActivity activity, int position) {
            // The divider shows only above rows after the first, so position 0 has none and
            // positions 1 onward each get one. Both branches set the visibility, so a recycled
            // holder is always reset.
            if (position>0) {
                mVInterval.setVisibility(View.VISIBLE);
            }else {
                mVInterval.setVisibility(View.GONE);
            }
            // actShortName is passed as the image source, and the third argument is 5 dp converted
            // to pixels against the adapter's context, so it scales with screen density.
            mIVimg.loadRoundImage(activity.actShortName, 0, ViewUtil.dp2px(ShopDetailActivitiesAdapter.this.mContext,5.0F));
        }

        @Override
        public void onRecycled() {

        }
    }

}
