/*
 * Pager adapter for the home ad area: each page inflates the banner item layout into a ViewHolder
 * whose image view, bound by id through ButterKnife, loads the banner's icon with home_ic_default
 * passed as the default drawable. mContext is not declared here and comes from
 * BaseViewPagerAdapter.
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
 * <p>
 * 广告区Adapter
 * </p>
 *
 */

public class AdAreaAdapter extends BaseViewPagerAdapter<HomeBannerInfo> {

    public AdAreaAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder<HomeBannerInfo> onCreateViewHolder(ViewGroup container) {
        // Inflated with no parent, so the pager container is not used and the root element's own
        // layout params are not applied.
        return new ViewHolder(View.inflate(mContext, R.layout.item_home_banner, null));
    }

    public class ViewHolder extends BaseViewHolder<HomeBannerInfo> {
        @BindView(R.id.aiv_banner)
        AutoloadImageView mAivBanner;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(HomeBannerInfo data, final int pos) {
            mAivBanner.loadImage(data.icon, R.drawable.home_ic_default);
        }
    }

}
