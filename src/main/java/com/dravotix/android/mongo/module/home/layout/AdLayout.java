/*
 * Shows rows of promoted ads on the home screen in a RecyclerView. initView builds the adapter and
 * hides the layout; bind makes it visible and hands the AdSet list to the adapter. Each time a row
 * is bound it is rebuilt from scratch with one image cell per Ad. A click on a cell sends that
 * Ad's action to the Contract.Actor set by setActor and logs a trace event. mActor starts null, so
 * setActor has to be called before any cell is clicked.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.home.Contract;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener;
import com.dravotix.android.mongo.widget.recyclerview.CommonRecyclerViewAdapter;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.remote.model.response.home.Ad;
import com.dravotix.cxj.repository.remote.model.response.home.AdSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AdLayout extends MongoLayout<List<AdSet>, MongoLayout.Listener> {
    @BindView(R.id.rv_group)
    public RecyclerView mAdGroup;

    /**
     * Receives ad clicks; it stays null until setActor is called.
     */
    public Contract.Actor mActor = null;
    public CommonRecyclerViewAdapter<AdSet> mAdapter;

    public AdLayout(Context context) {
        super(context);
    }

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_ad;
    }

    @Override
    public void initView() {
        super.initView();
        mAdapter = new CommonRecyclerViewAdapter<AdSet>(getContext(), R.layout.item_home_ad, new ArrayList<AdSet>()) {
            @Override
            public void convert(CommonViewHolder holder, final AdSet item) {
                ((ViewGroup) holder.itemView).removeAllViews();
                // Recycled rows are emptied first, so a type of zero or less leaves the row blank
                // instead of showing stale cells.
                if (item.getType() <= 0) {
                    return;
                }
                // Each Ad adds one cell; an empty list leaves the row blank.
                List<Ad> groupArea = item.getPromotedOperationVOS();
                for (final Ad ad : groupArea) {
                    // Because the row is passed as the root, the cell is attached to it and the
                    // returned view is the row itself, not the cell.
                    View v = View.inflate(AdLayout.this.getContext(), R.layout.item_home_ad_cell, (ViewGroup) holder.itemView);
                    ViewGroup vg1 = (ViewGroup) v;
                    // The new cell is the row's last child, and the cast needs item_home_ad_cell's
                    // root to be an ImageView.
                    ImageView iv = (ImageView) vg1.getChildAt(vg1.getChildCount() - 1);
                    iv.setOnClickListener(new CxjPreCheckOnClickListener() {
                        @Override
                        public void doClick(@NotNull View view) {
                            // The whole Ad goes along as JSON under extern together with its
                            // skuCode; pickup also receives the action and the login and native
                            // flags.
                            HashMap<String, Object> extra = new HashMap<>();
                            extra.put("extern", CXJsonUtil.toJson(ad));
                            extra.put("skuCode", ad.skuCode);
                            mActor.pickup(ad.getAction(), ad.isLogin(), ad.isNative(), extra);
                        }

                        @Override
                        public void onDataCollect(View view) {
                            // The event name ends with the action. The payload formats to
                            // city_0_0_0_action_0_0, for example A_0_0_0_b_0_0 for city A and
                            // action b.
                            String eventName = String.format("homepage_homepage_newbanner_click_%s", ad.getAction());
                            CXTraceUtil.note(
                                    "homepage",
                                    "homepage",
                                    eventName,
                                    String.format(
                                            "%s_0_%s_%s_%s_%s_0",
                                            CityManager.getCurrentCity().cityName,
                                            "0",
                                            "0",
                                            ad.getAction(),
                                            "0"));
                        }
                    });
                    // The default drawable shows until loading ends. A loaded image is fitted to
                    // the view with its aspect kept, while on failure the view's image is
                    // stretched with FIT_XY.
                    MongoImageLoader.loadGenericImage(iv, ad.getImgUrl(), R.drawable.home_ic_default, new MongoImageLoader.Callback() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView image = (ImageView) view;
                            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            ImageView image = (ImageView) view;
                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    });
                }
            }
        };
        mAdGroup.setAdapter(mAdapter);
        // The layout stays hidden until the first bind supplies data.
        setVisibility(GONE);
    }

    public void setActor(Contract.Actor actor) {
        mActor = actor;
    }

    @Override
    public void bind(List<AdSet> data) {
        // It becomes visible on every bind, even when the list is empty.
        setVisibility(VISIBLE);
        mAdapter.setData(data);
    }
}
