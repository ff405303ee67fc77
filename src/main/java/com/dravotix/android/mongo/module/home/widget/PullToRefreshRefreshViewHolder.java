/*
 * Pull-down refresh header for the BGA refresh layout: it inflates a layout holding a loading
 * icon, turns that icon with pull progress, and spins it while refreshing. The header is inflated
 * lazily and bound by ButterKnife, so the icon field is set only after getRefreshHeaderView has
 * run. The rotation animator is created in changeToRefreshing and cancelled in onEndRefreshing.
 */
package com.dravotix.android.mongo.module.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.nineoldandroids.animation.ObjectAnimator;
import com.dravotix.android.mongo.R;

public class PullToRefreshRefreshViewHolder extends BGARefreshViewHolder {

    @BindView(R.id.iv_home_header_loading)
    public ImageView mIvHomeHeaderLoading;
    
    public ObjectAnimator mRotationAnim;

    public PullToRefreshRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_pull_down_refresh_header, null);
            ButterKnife.bind(this,mRefreshHeaderView);
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
        // A scale of 1 maps to one full turn; e.g. 0.25 rotates the icon 90 degrees.
        mIvHomeHeaderLoading.setRotation(scale * 360);
    }

    @Override
    public void changeToIdle() {

    }

    @Override
    public void changeToPullDown() {

    }

    @Override
    public void changeToReleaseRefresh() {

    }

    @Override
    public void changeToRefreshing() {
        // Each refresh builds a new animator that turns 0 to 360 degrees every 500 ms on a linear
        // curve and repeats until it is cancelled.
        mRotationAnim = ObjectAnimator.ofFloat(mIvHomeHeaderLoading, "rotation", 0f, 360f);
        mRotationAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mRotationAnim.setInterpolator(new LinearInterpolator());
        mRotationAnim.setDuration(500).start();
    }

    @Override
    public void onEndRefreshing() {
        mRotationAnim.cancel();
        
    }
}
