/*
 * Wraps a screen in three containers, for the title bar, the content root and the no-network page,
 * inflated from either a vertical or a frame layout. A ViewProvider passed to setViewProvider
 * supplies the title bar, the no-network view and the root content. A missing title bar or
 * no-network view falls back to a default built once per instance. showNoNetLayout switches
 * between the root and no-network containers. setOnReloadClickListener reaches the no-network view
 * only after setViewProvider has stored it.
 */
package com.dravotix.android.mongo.base.nonet.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.nonet.ViewProvider;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.util.CXLogUtil;

public class CommonWrapperView extends LinearLayout {

    public static final String TAG = "CommonWrapperView";

    public Context mContext;

    public ViewProvider mViewProvider;
    @BindView(R.id.layout_title_bar_container)
    public ViewGroup mLayoutTitleBarContainer;

    @BindView(R.id.layout_root)
    public ViewGroup mLayoutRootContainer;

    @BindView(R.id.layout_no_net_container)
    public ViewGroup mLayoutNoNetContainer;

    public View mTitleBar;
    public View mLayoutNoNet;

    /**
     * Defaults are created on the first initView and kept when initView runs again, so
     * re-inflating does not rebuild them.
     */
    public View mDefaultTitleBar;
    public View mDefaultLayoutNoNet; // 默认

    public CommonWrapperView(Context context) {
        super(context);
        initView();
    }

    /**
     * mViewProvider is null during construction, so the first inflation always uses the vertical
     * layout. Only the re-inflation in onSetViewProvider can pick the frame layout.
     */
    public int getLayoutRes() {

        if (mViewProvider != null && mViewProvider.getLayoutStyle() == ViewProvider.LayoutStyle.FRAME) {
            return R.layout.common_wrapper_view_framelayout;
        }
        return R.layout.common_wrapper_view; // 默认垂直方向(vertical)布局
    }

    public CommonWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        mContext = getContext();
        // Inflation attaches the layout to this view, and the bind that follows fills the three
        // container fields from it, so these two steps must stay in this order.
        inflate(mContext, getLayoutRes(), this);
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(-1, -1));

        if (mDefaultTitleBar == null) {
            mDefaultTitleBar = LayoutInflater.from(mContext).inflate(R.layout.common_activity_title, this, false);
        }

        if (mDefaultLayoutNoNet == null) {
            mDefaultLayoutNoNet = new CommonNoNetLayout(mContext);
        }

        // Starts with the content root shown and the no-network container hidden.
        showNoNetLayout(false);
    }

    private void onSetViewProvider(ViewProvider viewProvider) {
        if (viewProvider == null) {
            Log.d(TAG, "viewProvider is null");
            return;
        }

        viewProvider.setViewParent(this);

        // Clears the vertical layout and inflates again. getLayoutRes sees FRAME here because
        // setViewProvider stored the provider before calling this method.
        if (viewProvider.getLayoutStyle() == ViewProvider.LayoutStyle.FRAME) { // 需要重新切换一下布局
            removeAllViews();
            initView();
        }


        // setTitleBar
        View titleBar = viewProvider.getTitleBar();
        Log.d(TAG, "titleBar: " + (titleBar != null ? titleBar : "null"));

        if (titleBar == null) {
            titleBar = mDefaultTitleBar;
        }

        mLayoutTitleBarContainer.addView(titleBar);
        mTitleBar = titleBar;


        // setLayoutNoNet
        View layoutNoNet = viewProvider.getLayoutNoNet();
        Log.d(TAG, "layoutNoNet: " + (layoutNoNet != null ? layoutNoNet : "null"));

        if (layoutNoNet == null) {
            layoutNoNet = mDefaultLayoutNoNet;
        }

        mLayoutNoNetContainer.addView(layoutNoNet);
        mLayoutNoNet = layoutNoNet;

        View rootView = viewProvider.getRootView();
        // setRootView
        if (rootView != null) {

            CXLogUtil.d(TAG, "rootView is " + rootView);
            // Forces the provider's content to match the parent in both directions before adding
            // it. A null root leaves the container empty.
            rootView.setLayoutParams(new LayoutParams(-1, -1));
            mLayoutRootContainer.addView(rootView);
        } else {
            CXLogUtil.d(TAG, "rootView is null");
        }

    }


    public View getTitleBar() {
        return mTitleBar;
    }

    public CommonWrapperView setViewProvider(ViewProvider viewProvider) {

        this.mViewProvider = viewProvider;
        onSetViewProvider(this.mViewProvider);
        return this;
    }


    // 是否显示默认无网络页面
    public void showNoNetLayout(boolean isShow) {
        ViewUtil.setVisibility(mLayoutRootContainer, !isShow);
        ViewUtil.setVisibility(mLayoutNoNetContainer, isShow);
    }

    public void setOnReloadClickListener(final OnReloadClickListener onReloadClickListener) {

        // mLayoutNoNet stays null until a provider has been set, so calling this earlier only logs
        // an error.
        View noNetLayout = mLayoutNoNet;

        if (noNetLayout != null) {

            // Only a MongoLayout, such as the default CommonNoNetLayout, can forward clicks here.
            // A custom view gets no listener, and its clicks must be wired elsewhere.
            if (noNetLayout instanceof MongoLayout) {
                ((MongoLayout) noNetLayout).setListener(new MongoLayout.Listener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is used as given, so a null argument fails only when the
                        // no-network view is clicked.
                        onReloadClickListener.onReloadClick(v);
                    }
                });
            } else {
                CXLogUtil.e(TAG, "setOnReloadClickListener: mLayoutNoNet 是自定义的, 请自行处理点击事件!!!");
            }


        } else {
            CXLogUtil.e(TAG, "setOnReloadClickListener: mLayoutNoNet is null");
        }

    }

    public interface OnReloadClickListener {
        void onReloadClick(View v);
    }
}
