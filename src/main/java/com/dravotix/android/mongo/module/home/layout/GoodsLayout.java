/*
 * Home-screen strip of three fixed image slots, filled from a list of ServiceSet.Selection
 * entries. The view starts GONE in initView and becomes visible only once bind receives at least
 * three entries; shorter lists hide it again. bind loads each slot's image and attaches a click
 * listener. The listener forwards the matching entry to the Contract.Actor and records a trace
 * event. Slots and entries are matched by position through AIV_ID_LIST, so its order decides which
 * entry each slot shows.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.home.Contract;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsLayout extends MongoLayout<List<ServiceSet.Selection>, MongoLayout.Listener> {

    /**
     * Must be set through setActor before a loaded slot is tapped, because doClick calls it
     * directly.
     */
    public Contract.Actor mActor = null;

    /**
     * Filled in AIV_ID_LIST order, so index i holds the view whose id is AIV_ID_LIST[i].
     */
    public List<ImageView> mGoodsImageViews;

    /**
     * Holds the slot ids in display order. The array length, three, is the minimum list size bind
     * accepts.
     */
    public static final int[] AIV_ID_LIST = {R.id.goods_first_img, R.id.goods_second_img, R.id.goods_third_img};

    public GoodsLayout(Context context) {
        super(context);
    }

    public GoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_goods;
    }


    @Override
    public void initView() {
        super.initView();
        // Builds the view list in id order, then starts hidden until bind has enough entries.
        mGoodsImageViews = new ArrayList<>();
        for (int id : AIV_ID_LIST) {
            mGoodsImageViews.add((ImageView) findViewById(id));
        }

        setVisibility(GONE);
    }

    public void setActor(Contract.Actor mActor) {
        this.mActor = mActor;
    }

    @Override
    public void bind(final List<ServiceSet.Selection> data) {
        // Lists with fewer than three entries hide the strip and leave the slots untouched. Longer
        // lists use only the first three, because the loop is also bounded by the three slot
        // views.
        if (data.size() < AIV_ID_LIST.length) {
            setVisibility(GONE);
            return;
        }

        for (int j = 0; j < mGoodsImageViews.size() && j < data.size(); j++) {

            // The listener finds its entry by matching the clicked view's id against AIV_ID_LIST
            // rather than by capturing j. The same scan therefore serves every slot.
            mGoodsImageViews.get(j).setOnClickListener(new CxjPreCheckOnClickListener() {
                @Override
                public void doClick(View v) {
                    for (int i = 0; i < mGoodsImageViews.size() && i < data.size(); i++) {
                        // A null entry never matches, so tapping a placeholder slot neither opens
                        // anything nor records a trace.
                        if (data.get(i) != null && v.getId() == AIV_ID_LIST[i]){
                            // Besides the full entry as JSON under "extern", the catalog and SKU
                            // codes are passed as separate keys.
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("extern", CXJsonUtil.toJson(data.get(i)));
                            params.put("serviceCatalogCode", data.get(i).serviceCatalogCode);
                            params.put("skuCode", data.get(i).skuCode);
                            mActor.pickup(data.get(i).action, data.get(i).isLogin, data.get(i).isNative, params);
                        }
                    }

                }

                @Override
                public void onDataCollect(View v) {
                    for (int i = 0; i < mGoodsImageViews.size() && i < data.size(); i++) {
                        if (data.get(i) != null && v.getId() == AIV_ID_LIST[i]){
                            // Event names count from 1: slot index 0 gives "select_click_1".
                            String event = String.format("select_click_%d", i + 1);
                            CXTraceUtil.note("homepage", "homepage", event,
                                    String.format("%s_0_%s_%s_%s_%s_0",CityManager.INSTANCE.getCurrentCity().cityName
                                            ,"0",data.get(i).skuCode,data.get(i).action,null));
                        }
                    }
                }
            });

            // A null entry shows the default drawable stretched with FIT_XY and skips the network
            // load. The slot still keeps the listener set above.
            if (data.get(j) == null) {
                mGoodsImageViews.get(j).setImageResource(R.drawable.home_ic_default);
                mGoodsImageViews.get(j).setScaleType(ImageView.ScaleType.FIT_XY);
                continue;
            }
            // A loaded image is shown with FIT_CENTER. A failed load falls back to FIT_XY,
            // matching the null-entry placeholder.
            MongoImageLoader.loadGenericImage(mGoodsImageViews.get(j),
                    data.get(j).imgUrl,
                    R.drawable.home_ic_default,
                    new MongoImageLoader.Callback() {
                        @Override
                        public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
                            ((ImageView)imageView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View imageView) {
                            ((ImageView)imageView).setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    });
            }

        // The strip is shown only after every slot has its listener and image request.
        setVisibility(VISIBLE);
    }
}
