/*
 * Builds a page shell with three slots, for the title bar, the content root and a no-network
 * placeholder, filled from a ViewProvider. The constructors inflate the plain shell.
 * setViewProvider stores the provider and re-inflates the frame variant when the provider asks for
 * FRAME style. It then adds the provider's title bar and placeholder, or built-in defaults when
 * either is null, plus its root view. showNoNetLayout switches between content and placeholder,
 * and setOnReloadClickListener, which needs setViewProvider first, forwards taps from a
 * MongoLayout placeholder.
 */
package com.dravotix.android.mongo.component.nonet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.ViewProvider;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.util.CXLogUtil;

public class CommonWrapperView extends LinearLayout {

    public interface OnReloadClickListener {
        void onReloadClick(View view);
    }

    private static final String TAG = "CommonWrapperView";

    @BindView(R.id.layout_title_bar_container)
    public ViewGroup mLayoutTitleBarContainer;

    @BindView(R.id.layout_root)
    public ViewGroup mLayoutRootContainer;

    @BindView(R.id.layout_no_net_container)
    public ViewGroup mLayoutNoNetContainer;

    private Context mContext;

    /**
     * Title bar actually placed by setViewProvider, either the provider's or the default; null
     * until then.
     */
    private View mTitleBar;

    /**
     * Placeholder actually placed by setViewProvider; while it is null, setOnReloadClickListener
     * only logs an error.
     */
    private View mLayoutNoNet;

    private View mDefaultTitleBar;

    private View mDefaultLayoutNoNet;

    public ViewProvider mViewProvider;

    public CommonWrapperView(Context context) {
        super(context);
        initView();
    }

    public CommonWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * A null provider leaves the shell exactly as the constructor inflated it.
     */
    private void onSetViewProvider(ViewProvider viewProvider) {
        if (null == viewProvider) {
            return;
        }

        // The provider receives this wrapper before its title bar, placeholder and root view are
        // requested.
        viewProvider.setViewParent(this);

        // Drops the current children and runs initView again; because mViewProvider is already
        // set, getLayoutRes now picks the frame layout and ButterKnife rebinds the three
        // containers to its views.
        if (viewProvider.getLayoutStyle() == ViewProvider.LayoutStyle.FRAME) {
            removeAllViews();
            initView();
        }

        /** update title bar **/
        View inflatedTitleBar = viewProvider.getTitleBar();
        new StringBuilder().append("titleBar: ").append(null == inflatedTitleBar ? "null" : inflatedTitleBar).toString();
        if (null == inflatedTitleBar) {
            inflatedTitleBar = mDefaultTitleBar;
        }
        mLayoutTitleBarContainer.addView(inflatedTitleBar);
        this.mTitleBar = inflatedTitleBar;
        /** end **/

        /** update no net layout **/
        View inflatedNoNetLayout = viewProvider.getLayoutNoNet();
        new StringBuilder().append("layoutNoNet: ").append(null == inflatedNoNetLayout ? "null" : inflatedNoNetLayout).toString();
        // A null placeholder falls back to the CommonNoNetLayout built in initView, which is a
        // MongoLayout and so accepts a reload listener.
        if (null == inflatedNoNetLayout) {
            inflatedNoNetLayout = mDefaultLayoutNoNet;
        }
        mLayoutNoNetContainer.addView(inflatedNoNetLayout);
        this.mLayoutNoNet = inflatedNoNetLayout;
        /** end **/

        View rootView = viewProvider.getRootView();
        if (null != rootView) {
            CXLogUtil.d(TAG, "rootView is " + rootView);

            // Overrides any params the provider set, so the content fills the root slot in both
            // directions.
            rootView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mLayoutRootContainer.addView(rootView);
        } else {
            CXLogUtil.d(TAG, "rootView is null");
        }
    }

    /**
     * During the constructors mViewProvider is still null, so the plain layout is always inflated
     * first.
     */
    public int getLayoutRes() {
        if (null != mViewProvider && mViewProvider.getLayoutStyle() == ViewProvider.LayoutStyle.FRAME) {
            return R.layout.common_wrapper_view_framelayout;
        }
        return R.layout.common_wrapper_view;
    }

    public View getTitleBar() {
        return this.mTitleBar;
    }

    public void initView() {
        inflate(mContext = getContext(), getLayoutRes(), this);
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The defaults are created only on the first call, so a FRAME re-inflation reuses the same
        // instances; the title bar is inflated unattached, with this view supplying only its
        // layout params.
        if (null == mDefaultTitleBar) {
            mDefaultTitleBar = LayoutInflater.from(mContext).inflate(R.layout.common_activity_title, this, false);
        }

        if (null == mDefaultLayoutNoNet) {
            mDefaultLayoutNoNet = new CommonNoNetLayout(mContext);
        }

        // Starts with the content visible and the placeholder hidden.
        showNoNetLayout(false);
    }

    public void setOnReloadClickListener(final OnReloadClickListener onReloadClickListener) {
        if (null != mLayoutNoNet) {
            // Only a MongoLayout placeholder can be wired; a custom view gets an error log asking
            // the caller to handle its clicks.
            if (mLayoutNoNet instanceof MongoLayout) {
                ((MongoLayout) mLayoutNoNet).setListener(new MongoLayout.Listener() {
                    @Override
                    public void onClick(View view) {
                        // The argument is not checked; it is first dereferenced when a click
                        // arrives.
                        onReloadClickListener.onReloadClick(view);
                    }
                });
            } else {
                CXLogUtil.e(TAG, "setOnReloadClickListener: mLayoutNoNet 是自定义的, 请自行处理点击事件!!!");
            }
        } else {
            CXLogUtil.e(TAG, "setOnReloadClickListener: mLayoutNoNet is null");
        }
    }

    public CommonWrapperView setViewProvider(ViewProvider viewProvider) {
        // Assigned before building so that getLayoutRes sees the provider's style; the method
        // returns this for chaining.
        this.mViewProvider = viewProvider;
        onSetViewProvider(mViewProvider);
        return this;
    }

    /**
     * Exactly one slot is visible: true hides the content and shows the placeholder, false does
     * the reverse.
     */
    public void showNoNetLayout(boolean showNoNetLayout) {
        ViewUtil.setVisibility(mLayoutRootContainer, !showNoNetLayout);
        ViewUtil.setVisibility(mLayoutNoNetContainer, showNoNetLayout);
    }
}
