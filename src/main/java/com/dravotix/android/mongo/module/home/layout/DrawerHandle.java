/*
 * Shows the handle button of the home drawer. Clicking it sends an "OptDrawer" pickup with two "0"
 * arguments and an empty map to the actor given through bind. shapeTo switches the button image
 * between its expanded and collapsed forms.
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

import java.util.HashMap;

public class DrawerHandle extends MongoLayout<Contract.Actor, MongoLayout.Listener> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_drawer_handle;
    }


    @BindView(R.id.iv_btn)
    public ImageView mIvBtn;

    /**
     * Stays null until bind runs, so bind must come before the button is clicked.
     */
    public Contract.Actor mActor = null;

    @Override
    public void bind(Contract.Actor actor) {
        mActor = actor;
    }

    @Override
    public void initView() {
        super.initView();
        mIvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActor.pickup("OptDrawer", "0", "0", new HashMap<String, Object>());
            }
        });
    }

    public void shapeTo(float v) {
        // Only exact 1 and 0 change the image; values in between keep the last one set.
        if (1f == v) {
            mIvBtn.setImageResource(R.drawable.home_drawer_handle_bg_expand);
        }
        if (0f == v) {
            mIvBtn.setImageResource(R.drawable.home_drawer_handle_bg_collapse);
        }
    }

    public DrawerHandle(Context context) {
        super(context);
    }

    public DrawerHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerHandle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
