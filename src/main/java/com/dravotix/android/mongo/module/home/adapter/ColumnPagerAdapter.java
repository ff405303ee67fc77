/*
 * Pager adapter for a home column: each page shows a HomePageItem's image and its main and sub
 * titles rendered as HTML, and tapping the page opens the item's action, or else a built article
 * URL, through MoveToEventUtil. setData stores the column and its index, which the click handler
 * reads later to report an analytics event; if it was never called, homeData stays null and a
 * click only navigates.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.home.util.Checker;
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter;
import com.dravotix.android.mongo.util.MoveToEventUtil;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.viewpager.BaseViewPagerAdapter;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.home.HomeColumn;
import com.dravotix.cxj.repository.remote.model.response.home.HomePageItem;

public class ColumnPagerAdapter extends BaseViewPagerAdapter<HomePageItem> {

    private static final String TITLE_COLOR = "#ff0600";
    private HomeColumn homeData;
    private int columnPosition;

    public ColumnPagerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder<HomePageItem> onCreateViewHolder(ViewGroup container) {
        return new ViewHolder(View.inflate(mContext, R.layout.item_home_column_view_pager, null));
    }

    /**
     * 传外部数据，方便埋点统计
     *
     * @param columnPosition 当前板块在第几个
     */
    public void setData(HomeColumn homeData, int columnPosition) {
        // Read at click time, not at bind time, so a later call changes the event text of pages
        // already on screen.
        this.homeData = homeData;
        this.columnPosition = columnPosition;
    }

    public class ViewHolder extends BaseViewHolder<HomePageItem> {
        @BindView(R.id.ll_page_item)
        LinearLayout mPageItem;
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

            mTvBottomHead.setText(Html.fromHtml(StringUtil.getHtml(data.getMainTitle(), TITLE_COLOR)));
            mTvBottomSubHeading.setText(Html.fromHtml(StringUtil.getHtml(data.getSubHeadTitle(), TITLE_COLOR)));
            mPageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An action counts only when it is non-blank; for example "  " fails the trim
                    // check and falls through to the article URL branch.
                    if (data.getAction() != null && data.getAction().length() != 0 && !data.getAction().trim().equals("")) {
                        // The cast assumes the adapter was built with an Activity context; any
                        // other Context throws ClassCastException on click.
                        MoveToEventUtil.moveOrLogin((Activity) mContext, data.isLogin(), data.isNative(),
                                data.getAction());
                    } else {
                        if (Checker.checkArticleParmas(data)) {
                            // The URL is the server URL, the title URL and two query parameters,
                            // e.g. title URL "/art", article id 12 and column 3 give
                            // "<server>/art?id=12&artColumn=3"; nothing opens when Checker rejects
                            // the item.
                            MoveToEventUtil.moveOrLoginByUrl((Activity) mContext, data.isLogin(), data
                                    .isNative(), CXRepository.INSTANCE.getServerUrl() + data.getTitleUrl() + "?id=" + data.getArticleId() + "&artColumn=" + data.getArtColumn());
                        }
                    }

                    // 分析统计
                    if (homeData != null) {
                        // Event 4164 carries one-based positions: main title "Sale" at pos 0 in
                        // column "Hot" at index 2 gives "Sale_1_Hot_3".
                        CXJAnalyticsCenter.instance().handleEventWithDesc(mContext, 4164, data.getMainTitle()
                                + "_" + (pos + 1) + "_" + homeData.getColumnTitle() + "_" + (columnPosition + 1));
                    }

                }
            });
        }

    }
}
