/*
 * Supplies the pages of a ViewPager that shows one home column's items, where each HomePageItem
 * becomes a page with an image, a highlighted title and subtitle, and a tap target. The owning row
 * calls setData with the column and its row position and then setDataList with the items.
 * onCreateViewHolder inflates a page, and ViewHolder.onBind fills it. A tap opens the item's
 * action, or else an article URL built from the server address, and records a trace entry that
 * names the item and the column by 1-based positions.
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
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.module.home.util.Checker;
import com.dravotix.android.mongo.util.MoveToEventUtil;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.viewpager.BaseViewPagerAdapter;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.home.HomeColumn;
import com.dravotix.cxj.repository.remote.model.response.home.HomePageItem;

/**
 * 首页（A类型、B类型）
 */
public class CAViewPagerAdapter extends BaseViewPagerAdapter<HomePageItem> {

    /**
     * Passed as the colour to StringUtil.getHtml for both title lines.
     */
    public static final String TITLE_COLOR = "#ff0600";//标题红色
    /**
     * Set only by setData. The click handler skips the trace entry while this is still null.
     */
    public HomeColumn homeData;
    /**
     * Zero-based row of the column in the home list; the trace label adds one to it.
     */
    public int columnPosition;


    public CAViewPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<HomePageItem> onCreateViewHolder(ViewGroup viewGroup) {
        // Inflated with no parent, so the page view gets no layout params from the ViewPager when
        // it is inflated.
        return new ViewHolder(View.inflate(mContext, R.layout.item_home_column_view_pager, null));
    }

    public void setData(HomeColumn data, int position) {
        this.homeData = data;
        this.columnPosition = position;
    }

    /**
     * Its four views are filled in by CAViewPagerAdapter$ViewHolder_ViewBinding and set back to
     * null by that binding's unbind.
     */
    public class ViewHolder extends BaseViewPagerAdapter.BaseViewHolder<HomePageItem> {

        @BindView(R.id.ll_page_item)
        public LinearLayout mPageItem;
        @BindView(R.id.iv_item_column)
        public AutoloadImageView mIvItemColumn;
        @BindView(R.id.tv_bottom_head)
        public TextView mTvBottomHead;
        @BindView(R.id.tv_bottom_subheading)
        public TextView mTvBottomSubHeading;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(final HomePageItem data, final int position) {
            mIvItemColumn.loadImage(data.getImgUrl(), R.drawable.home_bg_default);//默认图片

            // Both titles go through the same helper with TITLE_COLOR and are rendered by
            // Html.fromHtml, so HTML tags in the text are shown as formatting, not as literal
            // text.
            String titleHead = StringUtil.getHtml(data.getMainTitle(), TITLE_COLOR);
            mTvBottomHead.setText(Html.fromHtml(titleHead));//标题

            String titleSub = StringUtil.getHtml(data.getSubHeadTitle(), TITLE_COLOR);
            mTvBottomSubHeading.setText(Html.fromHtml(titleSub));//副标题

            mPageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An action counts only when it is non-blank, so whitespace-only text falls
                    // through to the article check.
                    if (data.getAction() != null && data.getAction().length() != 0 && !data.getAction().trim().equals("")) {
                        // mContext must be an Activity here, or the cast throws
                        // ClassCastException.
                        MoveToEventUtil.moveOrLogin((Activity) mContext, data.isLogin(), data.isNative(), data.getAction());
                    } else if (Checker.checkArticleParmas(data)) {

                        // Reached only when there is no usable action and
                        // Checker.checkArticleParmas accepts the item. The URL is built as server
                        // URL + titleUrl + "?id=" + articleId + "&artColumn=" + artColumn. When
                        // neither branch applies, the tap only records the trace.
                        MoveToEventUtil.moveOrLoginByUrl((Activity) mContext, data.isLogin(), data.isNative(), (CXRepository.INSTANCE.getServerUrl() + data.getTitleUrl() + "?id=" + data.getArticleId() + "&artColumn=" + data.getArtColumn()));
                    }

                    if (homeData != null) {

                        // The label joins main title, 1-based page, column title and 1-based
                        // column row with underscores. For example, page index 1 in column "Hot"
                        // at row 0 gives "<title>_2_Hot_1". It is recorded whether or not
                        // navigation happened.
                        CXTraceUtil.note(TraceContext.instance(),"home_col_article_click", data.getMainTitle() + "_" + (position + 1) + "_" + homeData.getColumnTitle() + "_" + (columnPosition + 1));
                    }
                }
            });

        }
    }


}
