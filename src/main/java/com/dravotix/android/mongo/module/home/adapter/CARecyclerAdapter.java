/*
 * Recycler adapter for a home-page column of article items. Each item shows only an image, with
 * both caption text views hidden. A tap either follows the item's action or opens an article URL
 * built from the server base. setData supplies the column and its index, which are used only for
 * the click analytics event, so it should be called before items are tapped.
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
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.module.home.util.Checker;
import com.dravotix.android.mongo.util.MoveToEventUtil;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.home.HomeColumn;
import com.dravotix.cxj.repository.remote.model.response.home.HomePageItem;

/**
 * 汽车咨询 Adapter
 *
 */

public class CARecyclerAdapter extends BaseRecyclerViewAdapter<HomePageItem> {
    /**
     * Column this adapter renders; while it is null, clicks still navigate but no analytics event
     * is recorded.
     */
    public HomeColumn homeData;
    /**
     * Zero-based index of the column on the page; the trace label reports it one-based.
     */
    public int columnPosition;


    public CARecyclerAdapter(Context context) {
        super(context);
    }

    public void setData(HomeColumn data, int columnPosition) {
        this.homeData = data;
        this.columnPosition = columnPosition;
    }

    @Override
    public BaseViewHolder<HomePageItem> onCreateViewHolder(ViewGroup parent, int itemType) {
        return new ViewHolder(View.inflate(mContext, R.layout.item_home_column_recycler_view, null));
    }

    public class ViewHolder extends BaseViewHolder<HomePageItem> {
        @BindView(R.id.ll_recycler_item)
        public LinearLayout mRecyclerItem;
        @BindView(R.id.iv_item_column)
        public AutoloadImageView mIvItemColumn;
        @BindView(R.id.tv_bottom_head)
        public TextView mTvBottomHead;
        @BindView(R.id.tv_bottom_subheading)
        public TextView mTvBottomSubHeading;

        public ViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void onBind(final HomePageItem data, final int pos) {

            mIvItemColumn.loadImage(data.getImgUrl(), R.drawable.home_bg_default);
            // Captions are hidden on every bind because this adapter shares its item layout with
            // CARecyclerWithTitleAdapter but shows images only.
            mTvBottomHead.setVisibility(View.GONE);
            mTvBottomSubHeading.setVisibility(View.GONE);


            mRecyclerItem.setOnClickListener(new View.OnClickListener() {
                // A non-blank action wins. A null, empty or whitespace-only action falls back to
                // the article URL. If Checker rejects the item, nothing opens, but the event is
                // still traced.
                @Override
                public void onClick(View view) {
                /*
                    汽车资讯Item跳转
                 */
                    if (null != data.getAction() && data.getAction().length() != 0 && !data.getAction().trim().equals("")) {
                        // mContext must be an Activity, or this cast throws ClassCastException on
                        // click.
                        MoveToEventUtil.moveOrLogin((Activity) mContext, data.isLogin(), data.isNative(), data.getAction());
                    } else if (Checker.checkArticleParmas(data)) {
                        // For example, server URL S, titleUrl /a, articleId 5 and artColumn 7 give
                        // S/a?id=5&artColumn=7.
                        String targetUrl = CXRepository.INSTANCE.getServerUrl() + data.getTitleUrl()
                                + "?id=" + data.getArticleId()
                                + "&artColumn=" + data.getArtColumn();
                        MoveToEventUtil.moveOrLoginByUrl((Activity) mContext,
                                data.isLogin(), data.isNative(), targetUrl);
                    }

                    //添加统计埋点
                    if (homeData != null) {
                        // The label joins the title, the one-based item position, the column title
                        // and the one-based column index: title T at pos 0 in column C at index 2
                        // gives T_1_C_3.
                        CXTraceUtil.note(TraceContext.instance(), "home_col_article_click",
                                data.getMainTitle() + "_" + (pos + 1) + "_" + homeData.getColumnTitle() + "_" + (columnPosition + 1));
                    }
                }
            });
        }

        @Override
        public void onRecycled() {
        }
    }

}
