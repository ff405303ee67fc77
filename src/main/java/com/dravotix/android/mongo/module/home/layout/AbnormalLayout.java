/*
 * A home-screen view for when there is no network. Once the base setup has run, initView paints
 * the no_net_layout view white and passes clicks from the nested no-network layout on to this
 * layout's own listener. bind ignores its data.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.component.nonet.CommonNoNetLayout;
import com.dravotix.android.mongo.widget.MongoLayout;

public class AbnormalLayout extends MongoLayout {
    @BindView(R.id.layout_no_net)
    public CommonNoNetLayout mLayoutNoNet;

    public AbnormalLayout(Context context) {
        super(context);
    }

    public AbnormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_abnormal;
    }

    @Override
    public void initView() {
        super.initView();

        findViewById(R.id.no_net_layout).setBackgroundColor(Color.WHITE);

        mLayoutNoNet.setListener(new Listener() {
            @Override
            public void onClick(View view) {
                // The click goes to the outer instance's mListener, so whoever registered on
                // AbnormalLayout gets it; the inner Listener only relays it.
                AbnormalLayout.this.mListener.onClick(view);
            }
        });
    }

    /**
     * There is nothing to show, so the look stays as initView left it.
     */
    @Override
    public void bind(Object data) {

    }
}
