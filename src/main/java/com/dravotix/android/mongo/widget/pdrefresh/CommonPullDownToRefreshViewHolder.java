/*
 * A pull-down refresh header for BGARefreshViewHolder. getRefreshHeaderView inflates the header
 * once and caches its arrows, face, ring and hint, and every later callback uses those cached
 * fields, so it must run first. handleScale switches which images show as the pull grows.
 * changeToReleaseRefresh and changeToRefreshing set the hint text and start rotations.
 * onEndRefreshing stops those rotations.
 */
package com.dravotix.android.mongo.widget.pdrefresh;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.util.CXLogUtil;

public class CommonPullDownToRefreshViewHolder extends BGARefreshViewHolder {

    public static final String TAG = "pulldown_refresh";

    /**
     * This is read only when the header is first inflated, so a change made after that does not
     * show.
     */
    public String mPullDownRefreshText = "下拉刷新";

    /**
     * This is read each time the header enters the release state.
     */
    public String mReleaseRefreshText = "释放可刷新页面";

    /**
     * Shown while refreshing; change it with setRefreshingText.
     */
    public String mRefreshingText = "正在刷新...";

    /**
     * Set by getRefreshHeaderView. It is null until that method has run.
     */
    public TextView mHint;

    public ImageView mArrow1, mArrow2, mFace, mRingUp;

    public CommonPullDownToRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        // The header is inflated only on the first call. Later calls return the same view and keep
        // the cached child fields.
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.layout_pull_down_refresh_header, null);

            mArrow1 = (ImageView) mRefreshHeaderView.findViewById(R.id.pull_down_refresh_arrow_1_iv);
            mArrow2 = (ImageView) mRefreshHeaderView.findViewById(R.id.pull_down_refresh_arrow_2_iv);
            mRingUp = (ImageView) mRefreshHeaderView.findViewById(R.id.pull_down_refresh_ring_up_iv);
            mFace = (ImageView) mRefreshHeaderView.findViewById(R.id.pull_down_refresh_face_iv);
            mHint = (TextView) mRefreshHeaderView.findViewById(R.id.pull_down_refresh_hint_tv);

            mHint.setText(mPullDownRefreshText);
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
        CXLogUtil.d(TAG, "scale:" + scale + " moveYDistance:" + moveYDistance);
        // Below a scale of 1, only arrow 1 shows, and arrow 2 joins it above 0.8. For example, 0.5
        // shows one arrow and 0.9 shows two. At 1 or more, both arrows hide and the face and hint
        // show. The ring is left as it was.
        if (scale < 1.0f) {
            mArrow1.setVisibility(View.VISIBLE);
            mFace.setVisibility(View.INVISIBLE);
            mHint.setVisibility(View.INVISIBLE);
            mRingUp.setVisibility(View.INVISIBLE);
            if (scale > 0.8) {
                mArrow2.setVisibility(View.VISIBLE);
            } else {
                mArrow2.setVisibility(View.INVISIBLE);
            }
        } else {
            if (scale >= 1.0f) {
                mArrow1.setVisibility(View.INVISIBLE);
                mArrow2.setVisibility(View.INVISIBLE);
                mFace.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void changeToIdle() {
        CXLogUtil.d(TAG, "changeToIdle");
    }

    @Override
    public void changeToPullDown() {
        CXLogUtil.d(TAG, "changeToPullDown");
    }

    @Override
    public void changeToReleaseRefresh() {
        CXLogUtil.d(TAG, "changeToReleaseRefresh");
        mHint.setText(mReleaseRefreshText);
        // The face turns once from 360 to 0 degrees around its own centre over 300 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mFace.startAnimation(rotateAnimation);
    }

    @Override
    public void changeToRefreshing() {
        CXLogUtil.d(TAG, "changeToRefreshing");
        mHint.setText(mRefreshingText);
        mRingUp.setVisibility(View.VISIBLE);
        // A repeat count of −1 makes the ring spin clockwise around its centre without end, until
        // onEndRefreshing clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mRingUp.startAnimation(rotateAnimation);
    }

    @Override
    public void onEndRefreshing() {
        CXLogUtil.d(TAG, "onEndRefreshing");
        // Both animations are cleared, but the ring stays visible until a later handleScale with a
        // scale below 1 hides it.
        mFace.clearAnimation();
        mRingUp.clearAnimation();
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
