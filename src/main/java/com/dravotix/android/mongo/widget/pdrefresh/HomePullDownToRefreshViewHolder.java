/*
 * A pull-down refresh header for BGARefreshViewHolder. getRefreshHeaderView inflates it once and
 * caches a car, two figures and a hint, and every later callback uses those fields, so it must run
 * first. handleScale slides the left figure right and the right figure left as the pull grows.
 * Each state change sets the hint text, and onEndRefreshing restores the pull-down text.
 */
package com.dravotix.android.mongo.widget.pdrefresh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.util.CXLogUtil;

public class HomePullDownToRefreshViewHolder extends BGARefreshViewHolder {

    public static final String TAG = "HOME_REFRESH";

    public String mPullDownRefreshText = "下拉刷新";

    public String mReleaseRefreshText = "松开立即刷新";

    /**
     * The hint texts are read at each state change, so a setter call takes effect at the next
     * change.
     */
    public String mRefreshingText = "加载中...";

    public TextView hint;

    public ImageView car, manL, manR;

    public HomePullDownToRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        // The header is inflated only on the first call, and later calls return the cached view.
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.layout_home_refresh_header, null);

            car = (ImageView) mRefreshHeaderView.findViewById(R.id.refresh_header_car_iv);
            manL = (ImageView) mRefreshHeaderView.findViewById(R.id.refresh_header_man_l_iv);
            manR = (ImageView) mRefreshHeaderView.findViewById(R.id.refresh_header_man_r_iv);
            hint = (TextView) mRefreshHeaderView.findViewById(R.id.refresh_header_hint_tv);

            hint.setText(mPullDownRefreshText);
        }
        return mRefreshHeaderView;
    }

    private void moveManL(float scale) {
        // The cast requires manL's parent in the header layout to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) manL.getLayoutParams();
        // The base margin comes from a dimension, and scale times the pixel value from
        // ViewUtil.dp2px for 67 is added and truncated. For example, with a base of 20 and 134
        // from dp2px, a scale of 0.5 gives 20 + 67 = 87.
        lp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.home_refresh_header_man_l_margin_left) + (int) (scale * ViewUtil.dp2px(mContext, 67));
        manL.setLayoutParams(lp);
    }

    private void moveManR(float scale) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) manR.getLayoutParams();
        // This mirrors moveManL but subtracts scale times the dp2px value for 70, so the right
        // figure moves left as the pull grows.
        lp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.home_refresh_header_man_r_margin_left) - (int) (scale * ViewUtil.dp2px(mContext, 70));
        manR.setLayoutParams(lp);
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
        // Both margins are recomputed from scratch on each call, so the figures track the current
        // scale and do not build up earlier moves.
        moveManL(scale);
        moveManR(scale);
    }

    @Override
    public void changeToIdle() {
        CXLogUtil.d(TAG, "changeToIdle");
    }

    @Override
    public void changeToPullDown() {
        CXLogUtil.d(TAG, "changeToPullDown");
        // Resets the hint, which may still show the refreshing text, and shows both figures.
        hint.setText(mPullDownRefreshText);
        manL.setVisibility(View.VISIBLE);
        manR.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeToReleaseRefresh() {
        CXLogUtil.d(TAG, "changeToReleaseRefresh");
        hint.setText(mReleaseRefreshText);
    }

    @Override
    public void changeToRefreshing() {
        CXLogUtil.d(TAG, "changeToRefreshing");
        hint.setText(mRefreshingText);
    }

    @Override
    public void onEndRefreshing() {
        CXLogUtil.d(TAG, "onEndRefreshing");
        // Returns the hint to the pull-down text so the next pull starts from it.
        hint.setText(mPullDownRefreshText);
    }

    public void setPullDownRefreshText(String mPullDownRefreshText) {
        this.mPullDownRefreshText = mPullDownRefreshText;
    }

    public void setRefreshingText(String mRefreshingText) {
        this.mRefreshingText = mRefreshingText;
    }

    public void setReleaseRefreshText(String mReleaseRefreshText) {
        this.mReleaseRefreshText = mReleaseRefreshText;
    }
}
