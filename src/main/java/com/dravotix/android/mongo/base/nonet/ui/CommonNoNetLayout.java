/*
 * Fills its parent with the no-network layout and hands taps on the refresh button to the base
 * MongoLayout's click handling. It takes no data, so bind does nothing. The two view fields are
 * filled by the generated binding class from the inflated layout.
 */
package com.dravotix.android.mongo.base.nonet.ui;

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
    public void bind(Object params) {

    }

    @Override
    public void initView() {
        super.initView();
        // -1 is MATCH_PARENT, so the view fills a FrameLayout parent in both directions.
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        mBtnNoNetRefresh.setOnClickListener(this);
    }

}
