/*
 * Home-screen recommendation section that shows RecommendSet.WNTJ items in a three-column
 * RecyclerView grid. initView sets up the grid, adapter and spacing, then hides the section. bind
 * shows it with the whole list once at least three items arrive. Each cell's convert styles a type
 * label by recommendedType and fills the image, title and tag icon. It also attaches a listener
 * that sends the item to the Contract.Actor and logs a trace event numbered by adapter position.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class RecommendLayout extends MongoLayout<List<RecommendSet.WNTJ>, MongoLayout.Listener> {

    /**
     * Bound through ButterKnife to R.id.rv_recommend. initView dereferences it, so it must be
     * bound by then.
     */
    @BindView(R.id.rv_recommend)
    public RecyclerView mRvRecommend;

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
    public CommonRecyclerViewAdapter<RecommendSet.WNTJ> mAdapter;

    public RecommendLayout(Context context) {
        super(context);
    }

    public RecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_recommend;
    }

    @Override
    public void initView() {
        super.initView();
        mRvRecommend.setLayoutManager(new GridLayoutManager(getContext(), COLUMN_NUM));
        mRvRecommend.setAdapter(mAdapter = new CommonRecyclerViewAdapter<RecommendSet.WNTJ>(getContext(), R.layout.item_home_recommend, new ArrayList<RecommendSet.WNTJ>()) {
            @Override
            public void convert(final CommonViewHolder holder, final RecommendSet.WNTJ data) {
                holder.itemView.setOnClickListener(new CxjPreCheckOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        HashMap<String, Object> params = new HashMap<>();
                        // The full item goes under "extern", with service, catalog and SKU codes
                        // as separate keys.
                        params.put("extern", CXJsonUtil.toJson(data));
                        params.put("serviceCode", data.serviceCode);
                        params.put("serviceCatalogCode", data.serviceCatalogCode);
                        params.put("skuCode", data.skuCode);
                        mActor.pickup(data.action, data.isLogin, data.isNative, params);
                    }

                    @Override
                    public void onDataCollect(View v) {
                        // The position is read at click time and counted from 1, so the first cell
                        // gives "4u_click_1".
                        String event = String.format("4u_click_%d", holder.getAdapterPosition() + 1);
                        CXTraceUtil.note("homepage", "homepage", event,
                                String.format("%s_0_%s_%s_%s_%s_0",CityManager.INSTANCE.getCurrentCity().cityName,
                                        "0", data.skuCode, data.action, "0"));
                    }
                });

                // 推荐商品图片
                MongoImageLoader.loadImage((ImageView) holder.getView(R.id.iv_icon), data.imgUrl, R.drawable.home_ic_default);
                TextView tvType = (TextView) holder.getView(R.id.tv_type);
                // Type 1 gets the type1 background with orange text. Every other value gets the
                // type3 background with blue text.
                tvType.setBackgroundResource(data.recommendedType == 1 ? R.drawable.home_recommend_type1_bg_shape : R.drawable.home_recommend_type3_bg_shape);
                tvType.setTextColor(getResources().getColor((data.recommendedType == 1) ? R.color.orange_06 : R.color.blue_btn_v40));
                // The label picks the type3 text for 3 and the type1 text for 1. Any other value,
                // such as 2 or 0, gets the type2 text, so type 2 shares type 3's colors but not
                // its label.
                tvType.setText(data.recommendedType == 3 ? R.string.home_recommend_type3 : (data.recommendedType == 1 ? R.string.home_recommend_type1 : R.string.home_recommend_type2));
                holder.setText(R.id.tv_title, data.title);

                // Type 1 shows the local alarm icon in the tag slot. Other types load the item's
                // own icon there.
                if (data.recommendedType == 1) {
                    // 闹钟图片
                    MongoImageLoader.loadImage((ImageView) holder.getView(R.id.iv_tag), "",  R.mipmap.home_recommend_alerm_icon);
                } else {
                    MongoImageLoader.loadImage((ImageView) holder.getView(R.id.iv_tag), data.icon,  -1);
                }

            }
        });

        // A 6 dp spacing, converted to pixels for the current screen density, separates the grid
        // cells.
        mRvRecommend.addItemDecoration(new SpaceItemDecoration(ViewUtil.dp2px(getContext(),6)));
        // The section stays hidden until bind gets at least one full row.
        setVisibility(GONE);
    }

    public void setActor(Contract.Actor mActor) {
        this.mActor = mActor;
    }

    @Override
    public void bind(List<RecommendSet.WNTJ> list) {
        // Fewer than three items hide the section. Otherwise the whole list is shown. For example,
        // seven items fill rows of 3, 3 and 1.
        if (list.size() < COLUMN_NUM) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mAdapter.setData(list);
    }
}
