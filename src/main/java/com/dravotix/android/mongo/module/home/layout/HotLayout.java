/*
 * Home-screen hot section that shows RecommendSet.CZRM items in a three-column RecyclerView grid.
 * initView sets up the grid, its adapter and item spacing, then hides the section. bind shows the
 * section with at most the first three items, or hides it when fewer arrive. The adapter's convert
 * fills each cell's images and texts. It also attaches a click listener that sends the item to the
 * Contract.Actor and logs a trace event numbered by adapter position.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.home.Contract;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener;
import com.dravotix.android.mongo.widget.recyclerview.CommonRecyclerViewAdapter;
import com.dravotix.android.mongo.widget.recyclerview.SpaceItemDecoration;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.remote.model.response.home.RecommendSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotLayout extends MongoLayout<List<RecommendSet.CZRM>, MongoLayout.Listener> {

    /**
     * Bound through ButterKnife to R.id.rv_hot. initView dereferences it, so it must be bound by
     * then.
     */
    @BindView(R.id.rv_hot)
    public RecyclerView mRvHot;

    /**
     * 列
     */
    public static final int COLUMN_NUM = 3;

    /**
     * Must be set through setActor before a cell is tapped, because doClick calls it directly.
     */
    public Contract.Actor mActor = null;

    /**
     * Created in initView with an empty list. bind replaces its contents.
     */
    public CommonRecyclerViewAdapter<RecommendSet.CZRM> mAdapter;

    public HotLayout(Context context) {
        super(context);
    }

    public HotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_hot;
    }

    @Override
    public void initView() {
        super.initView();
        mRvHot.setLayoutManager(new GridLayoutManager(getContext(), COLUMN_NUM));
        mRvHot.setAdapter(mAdapter = new CommonRecyclerViewAdapter<RecommendSet.CZRM>(getContext(), R.layout.item_home_hot, new ArrayList<RecommendSet.CZRM>()) {
            @Override
            public void convert(final CommonViewHolder holder, final RecommendSet.CZRM data) {
                // holder and data are captured per bind of the cell, so the click always refers to
                // the item currently shown in it.
                holder.itemView.setOnClickListener(new CxjPreCheckOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        HashMap<String, Object> params = new HashMap<>();
                        // The full item goes under "extern", with product type, catalog and SKU
                        // codes as separate keys.
                        params.put("extern", CXJsonUtil.toJson(data));
                        params.put("productType", data.productType);
                        params.put("serviceCatalogCode", data.serviceCatalogCode);
                        params.put("skuCode", data.skuCode);
                        mActor.pickup(data.action, data.isLogin, data.isNative, params);
                    }

                    @Override
                    public void onDataCollect(View v) {
                        // The position is read at click time and counted from 1, so the third cell
                        // gives "hot_click_3".
                        String event = String.format("hot_click_%d", holder.getAdapterPosition() + 1);
                        CXTraceUtil.note("homepage", "homepage", event,
                                String.format("%s_0_%s_%s_%s_%s_0",CityManager.INSTANCE.getCurrentCity().cityName,
                                        "0", data.skuCode, data.action, "0"));
                    }
                });

                // 热门推荐商品图片
                MongoImageLoader.loadImage((ImageView) holder.getView(R.id.iv_icon), data.imgUrl, R.drawable.home_ic_default);
                // 配件来源图片
                MongoImageLoader.loadImage((ImageView) holder.getView(R.id.iv_tag), data.icon, 0);

                holder.setText(R.id.tv_title,data.title);
                holder.setText(R.id.tv_spec,data.descr);
                // The price text gets a yuan prefix: price "99" becomes "¥ 99".
                holder.setText(R.id.tv_price,String.format("¥ %s",data.price));
            }
        });

        // A 6 dp spacing, converted to pixels for the current screen density, separates the grid
        // cells.
        mRvHot.addItemDecoration(new SpaceItemDecoration(ViewUtil.dp2px(getContext(),6)));
        // The section stays hidden until bind gets at least one full row.
        setVisibility(GONE);
    }

    public void setActor(Contract.Actor mActor) {
        this.mActor = mActor;
    }

    @Override
    public void bind(List<RecommendSet.CZRM> list) {
        // Fewer than three items hide the section. Exactly three are passed as they are. More are
        // cut to a subList view of the first three. For example, five items show items 0 to 2 in a
        // single row.
        if (list.size() < COLUMN_NUM) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (list.size() > COLUMN_NUM){
            mAdapter.setData(list.subList(0,COLUMN_NUM));
        }else {
            mAdapter.setData(list);
        }
    }
}
