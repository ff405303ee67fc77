/*
 * Recycler adapter for a home-page list of product or article rows. Each row shows an image, plus
 * a title and subtitle rendered from HTML built with a highlight colour, and every row but the
 * first gets a leading spacer. Tapping a row follows its action or opens an article URL. It then
 * records an analytics event if setData has supplied the column.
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
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.home.HomeColumn;
import com.dravotix.cxj.repository.remote.model.response.home.HomePageItem;

/**
 * 普通的商品列表 Adapter
 *
 */

public class CARecyclerWithMoreAdapter extends BaseRecyclerViewAdapter<HomePageItem> {

    /**
     * Colour passed with each title and subtitle to StringUtil.getHtml before the result is parsed
     * by Html.fromHtml.
     */
    public static final String TITLE_COLOR = "#ff0600";
    public HomeColumn homeData;
    public int columnPosition;


    public CARecyclerWithMoreAdapter(Context context) {
        super(context);
    }

    public void setData(HomeColumn data, int columnPosition) {
        this.homeData = data;
        this.columnPosition = columnPosition;
    }

    @Override
    public BaseViewHolder<HomePageItem> onCreateViewHolder(ViewGroup parent, int itemType) {
        return new ViewHolder(View.inflate(mContext, R.layout.item_home_ordinary_products, null));
    }

    public class ViewHolder extends BaseViewHolder<HomePageItem> {

        @BindView(R.id.ll_recycler_more_item)
        public LinearLayout mRecyclerMoreItem;
        @BindView(R.id.layout_space)
        public View mLayoutSpace;
        @BindView(R.id.iv_img)
        public AutoloadImageView mIvImg;
        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.tv_content)
        public TextView mTvContent;

        public ViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void onBind(final HomePageItem data, final int pos) {
            // The spacer appears above rows at pos 1 and later, so the first row has no gap before
            // it.
            ViewUtil.setVisibility(mLayoutSpace, pos != 0);
            // The image is loaded through MongoImageLoader here rather than the view's own
            // loadImage, with the same default drawable as the other column adapters.
            MongoImageLoader.loadImage(mIvImg, data.getImgUrl(), R.drawable.home_bg_default);
            mTvTitle.setText(Html.fromHtml(StringUtil.getHtml(data.getMainTitle(), TITLE_COLOR)));
            mTvContent.setText(Html.fromHtml(StringUtil.getHtml(data.getSubHeadTitle(), TITLE_COLOR)));

            mRecyclerMoreItem.setOnClickListener(new View.OnClickListener() {
                // Navigation order: a non-blank action is used first. Otherwise the item must pass
                // Checker.checkArticleParmas to open an article page. When neither holds, the tap
                // only records the event.
                @Override
                public void onClick(View view) {
                /*
                    Item的一些跳转逻辑
                 */
                    if (null != data.getAction() && data.getAction().length() != 0 && !data.getAction().trim().equals("")) {
                        // Requires mContext to be an Activity; the cast fails otherwise.
                        MoveToEventUtil.moveOrLogin((Activity) mContext, data.isLogin(), data.isNative(), data.getAction());
                    } else if (Checker.checkArticleParmas(data)) {
                        // Built as server base + titleUrl + query, e.g. base S, titleUrl /a, id 9
                        // and artColumn 2 give S/a?id=9&artColumn=2.
                        String targetUrl = CXRepository.INSTANCE.getServerUrl() + data.getTitleUrl()
                                + "?id=" + data.getArticleId()
                                + "&artColumn=" + data.getArtColumn();
                        MoveToEventUtil.moveOrLoginByUrl((Activity) mContext,
                                data.isLogin(), data.isNative(), targetUrl);
                    }

                    //添加统计埋点
                    if (homeData != null) {
                        // Positions are reported one-based: title T at pos 3 in column C at
                        // columnPosition 0 yields T_4_C_1.
                        CXTraceUtil.note(TraceContext.instance(), "home_col_article_click",
                                data.getMainTitle() + "_" + (pos + 1) + "_" + homeData.getColumnTitle() + "_" + (columnPosition + 1));
                    }
                }
            });
        }

        /**
         * Nothing is released on recycle; the next onBind replaces the image, the texts and the
         * click listener.
         */
        @Override
        public void onRecycled() {
        }
    }

}
