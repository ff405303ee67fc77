/*
 * Lists stores in a RecyclerView under a tips line, and stays hidden until bind receives data.
 * initView creates the adapter once over an empty list and hides the view. Each later bind either
 * hides it again or swaps in the new store array and shows it. Row select buttons call back into
 * the Contract.Actor supplied through setActor, which must be set before a row is tapped.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.home.Contract;
import com.dravotix.android.mongo.module.shop.widget.CommonAdapter;
import com.dravotix.android.mongo.module.shop.widget.RecyclerViewCommonViewHolder;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener;
import com.dravotix.android.mongo.widget.recyclerview.SpaceItemDecoration;
import com.dravotix.cxj.repository.remote.model.response.home.Stores;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class StoreLayout extends MongoLayout<Stores, MongoLayout.Listener> {
    @BindView(R.id.rv_store)
    RecyclerView mRvStores;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    CommonAdapter<ShopInfo> mAdapter;
    private Contract.Actor mActor = null;

    public StoreLayout(Context context) {
        super(context);
    }

    public StoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        mRvStores.setAdapter(mAdapter = new CommonAdapter<ShopInfo>(getContext(), R.layout.item_home_store, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewCommonViewHolder holder, ShopInfo shopInfo) {
                holder.setOnClickListener(R.id.tv_select, new CxjPreCheckOnClickListener() {
                    @Override
                    public void doClick(@NotNull View v) {
                        // The pickup call uses fixed arguments and a fresh empty map, so it does
                        // not depend on which row was tapped.
                        StoreLayout.this.mActor.pickup("SelectStore", "0", "1", new HashMap<>());
                    }
                });

                holder.setText(R.id.tv_name, shopInfo.getStoreName());
                // Categories 1 and 0 each get their own background, colour and text; any other
                // value, for example 2 or -1, falls through to the third style.
                holder.setBackgroundRes(R.id.tv_tag, shopInfo.getCategory() == 1 ? R.drawable.bg_shop_item_label_1 : shopInfo.getCategory() == 0 ? R.drawable.bg_shop_item_label_0 : R.drawable.bg_shop_item_label_2);
                holder.setTextColor(R.id.tv_tag, shopInfo.getCategory() == 1 ? R.color.shop_expense_list_item_label_changqu : shopInfo.getCategory() == 0 ? R.color.shop_expense_list_item_label_default : R.color.shop_expense_list_item_label_zuijin);
                holder.setText(R.id.tv_tag, shopInfo.getCategory() == 1 ? "常去" : shopInfo.getCategory() == 0 ? "普通" : "最近");
            }
        });

        // Rows are spaced 1dp apart, converted to pixels for the current screen density.
        mRvStores.addItemDecoration(new SpaceItemDecoration(ViewUtil.dp2px(getContext(), 1)));

        setVisibility(GONE);
    }

    @Override
    public void bind(Stores stores) {
        // A null array hides the view but leaves the adapter's earlier rows in place; an empty
        // array still shows the view, with no rows under the tips text.
        if (stores.storeInfoVo == null) {
            setVisibility(GONE);
            return;
        }
        mAdapter.setData(Arrays.asList(stores.storeInfoVo));
        mTvTips.setText(stores.saleInfo);
        setVisibility(VISIBLE);
    }

    public void setActor(Contract.Actor actor) {
        this.mActor = actor;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_store;
    }
}
