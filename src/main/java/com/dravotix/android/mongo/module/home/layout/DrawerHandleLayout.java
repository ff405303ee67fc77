/*
 * Draws the drawer handle: a single image button that opens or closes a drawer owned by the
 * Contract.Actor passed to bind. initView attaches the click handler, which records a trace event
 * and then toggles the drawer according to the actor's current state. shapeTo switches the button
 * image when the drawer reaches either end of its travel. bind must have run before the first
 * click, because the handler reads mActor.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.home.Contract;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.cxj.library.util.CXTraceUtil;

public class DrawerHandleLayout extends MongoLayout<Contract.Actor, MongoLayout.Listener> {
    @BindView(R.id.iv_btn)
    ImageView mIvBtn;
    private Contract.Actor mActor = null;

    public DrawerHandleLayout(Context context) {
        super(context);
    }

    public DrawerHandleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerHandleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initView() {
        super.initView();
        mIvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace labels are built from the state before toggling, so a click on an open
                // drawer logs home_minisite_close_click.
                CXTraceUtil.trace("homepage",
                        "minisite",
                        String.format("%s_%s_click", "home_minisite", mActor.isDrawerOpen() ? "close" : "open"),
                        String.format("%s_0_0_0_0_0_%s",
                                mActor.fetchAnchor(),
                                mActor.isDrawerOpen() ? "minisite收缩按钮" : "minisite展开按钮"));
                if (!mActor.isDrawerOpen()) {
                    mActor.openDrawer(v.isPressed());
                } else {
                    mActor.closeDrawer(v.isPressed());
                }
            }
        });
    }


    @Override
    protected void bind(Contract.Actor self) {
        this.mActor = self;
    }

    public void shapeTo(float rat) {
        // Only the exact ratios 1 and 0 change the image; any value in between, such as 0.5, keeps
        // whichever image was set last.
        if (1 == rat) {
            mIvBtn.setImageResource(R.drawable.home_drawer_handle_bg_expand);
        }
        if (0 == rat) {
            mIvBtn.setImageResource(R.drawable.home_drawer_handle_bg_collapse);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_drawer_handle;
    }
}
