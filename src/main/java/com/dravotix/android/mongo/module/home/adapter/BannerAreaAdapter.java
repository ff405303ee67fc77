/*
 * Pager adapter for the home carousel: each page inflates the banner item layout and shows one
 * HomeBannerInfo's icon, with a default drawable until it loads.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.viewpager.BaseViewPagerAdapter;
import com.dravotix.cxj.repository.remote.model.response.home.HomeBannerInfo;

/**
 * 轮播banner Adapter
 *
 */

public class BannerAreaAdapter extends BaseViewPagerAdapter<HomeBannerInfo> {

    public BannerAreaAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup container) {
        // Inflated with a null parent, so the item root's layout params are not resolved against
        // the pager container.
        return new ViewHolder(View.inflate(mContext, R.layout.item_home_banner, null));
    }

    public class ViewHolder extends BaseViewHolder<HomeBannerInfo> {
        @BindView(R.id.aiv_banner)
        public AutoloadImageView mAivBanner;

        public ViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void onBind(final HomeBannerInfo data, int position) {
            // Only the icon field is used, and no click handling is attached to banner pages here.
            mAivBanner.loadImage(data.icon, R.drawable.home_ic_default);
        }
    }

}
