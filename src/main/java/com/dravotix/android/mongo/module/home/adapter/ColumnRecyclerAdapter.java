/*
 * RecyclerView adapter for a home column that shows only each HomePageItem's image, with both
 * title views hidden, and handles taps like the pager version: open the non-blank action, or else
 * a built article URL, then report analytics event 4164 if setData supplied a column. homeData and
 * columnPosition are shared by every holder and read when a click happens.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.home.util.Checker;
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter;
import com.dravotix.android.mongo.util.MoveToEventUtil;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.home.HomeColumn;
import com.dravotix.cxj.repository.remote.model.response.home.HomePageItem;

public class ColumnRecyclerAdapter extends BaseRecyclerViewAdapter<HomePageItem> {

    private HomeColumn homeData;
    private int columnPosition;

    public ColumnRecyclerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder<HomePageItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(mContext, R.layout.item_home_column_recycler_view, null));
    }

    /**
     * 传外部数据，方便埋点统计
     *
     * @param columnPosition 当前板块在第几个
     */
    public void setData(HomeColumn homeData, int columnPosition) {
        // Nothing here notifies the adapter, so bound items keep their listeners, which pick up
        // the new values on their next click.
        this.homeData = homeData;
        this.columnPosition = columnPosition;
    }


    public class ViewHolder extends BaseViewHolder<HomePageItem> {
        @BindView(R.id.ll_recycler_item)
        LinearLayout mRecyclerItem;
        @BindView(R.id.iv_item_column)
        AutoloadImageView mIvItemColumn;
        @BindView(R.id.tv_bottom_head)
        TextView mTvBottomHead;
        @BindView(R.id.tv_bottom_subheading)
        TextView mTvBottomSubHeading;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(final HomePageItem data, final int pos) {
            mIvItemColumn.loadImage(data.getImgUrl(), R.drawable.home_bg_default);
            /**
             * 此布局不显示底部的标题
             */
            mTvBottomHead.setVisibility(View.GONE);
            // Both views are set GONE on every bind and nothing here makes them visible again, so
            // the layout's title area never shows in this list.
            mTvBottomSubHeading.setVisibility(View.GONE);

            mRecyclerItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A whitespace-only action such as " " fails the trim check and takes the
                    // article branch instead.
                    if (null != data.getAction() && data.getAction().length() != 0 && !data.getAction().trim().equals("")) {
                        MoveToEventUtil.moveOrLogin((Activity) mContext, data.isLogin(), data.isNative(),
                                data.getAction());
                    } else {
                        if (Checker.checkArticleParmas(data)) {
                            // The cast needs an Activity context; the URL joins the server URL,
                            // the title URL and the id and artColumn query parameters, and is
                            // built only after Checker accepts the item.
                            MoveToEventUtil.moveOrLoginByUrl((Activity) mContext, data.isLogin(), data
                                            .isNative(),
                                    CXRepository.INSTANCE.getServerUrl() + data.getTitleUrl() + "?id=" + data.getArticleId() + "&artColumn=" + data.getArtColumn());
                        }
                    }
                    if (homeData != null) {
                        // Positions are reported one-based, e.g. pos 4 in column index 0 appears
                        // as "_5_" and a trailing "_1".
                        CXJAnalyticsCenter.instance().handleEventWithDesc(mContext, 4164, data.getMainTitle()
                                + "_" + (pos + 1) + "_" + homeData.getColumnTitle() + "_" + (columnPosition + 1));
                    }

                }
            });
        }

        /**
         * Recycling does nothing extra; the old listener and image remain until the next onBind
         * replaces them.
         */
        @Override
        public void onRecycled() {

        }
    }

}
