/*
 * Shows the no-network placeholder: it inflates common_no_net_layout, stretches its root to fill
 * the parent and sends taps on the refresh button to the click handler it inherits from
 * MongoLayout. It carries no data, so bind ignores its item.
 */
package com.dravotix.android.mongo.component.nonet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.MongoLayout;

public class CommonNoNetLayout extends MongoLayout<Object, MongoLayout.Listener> {

    @BindView(R.id.no_net_layout)
    public LinearLayout mNoNetLayout;

    @BindView(R.id.btn_no_net_refresh)
    public TextView mBtnNoNetRefresh;

    public CommonNoNetLayout(Context context) {
        super(context);
    }

    public CommonNoNetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNoNetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.common_no_net_layout;
    }

    @Override
    public void bind(Object item) {

    }

    @Override
    public void initView() {
        super.initView();
        // Relies on super.initView having set mRootView and the button field, since both are
        // dereferenced here; MATCH_PARENT makes the placeholder cover its whole container.
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mBtnNoNetRefresh.setOnClickListener(this);
    }
}
