/*
 * Turns a column's HomePageItem list into rows showing an image, a title and a subtitle, and sends
 * a tap either to the item's action or to an article URL built from its fields. After each tap it
 * logs an analytics event naming the item and its column, using the HomeColumn and column index
 * stored by setData. The listener reads those fields at tap time, so setData may come before or
 * after binding. The Context given to the constructor is cast to Activity whenever a tap
 * navigates.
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
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.home.HomeColumn;
import com.dravotix.cxj.repository.remote.model.response.home.HomePageItem;

public class ColumnRecyclerWithMoreAdapter extends BaseRecyclerViewAdapter<HomePageItem> {

    /**
     * Colour string passed with each title and subtitle to StringUtil.getHtml; the result is
     * rendered through Html.fromHtml.
     */
    private static final String TITLE_COLOR ="#ff0600";

    /**
     * Column holding these items; while it is null, taps still navigate but log no analytics
     * event.
     */
    private HomeColumn homeData;
    /**
     * Zero-based index of the column; the analytics text shows it one-based.
     */
    private int columnPosition;
    public ColumnRecyclerWithMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<HomePageItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's XML layout params are not applied by
        // the inflation itself.
        return new ViewHolder(View.inflate(mContext, R.layout.item_home_ordinary_products, null));
    }

    public class ViewHolder extends BaseViewHolder<HomePageItem>{

        @BindView(R.id.ll_recycler_more_item)
        LinearLayout mRecyclerMoreItem;
        @BindView(R.id.layout_space)
        View mLayoutSpace;
        @BindView(R.id.iv_img)
        AutoloadImageView mIvImg;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBind(final HomePageItem data, final int pos) {
            // Passes true for every position except 0, so only the first row gets the other state
            // of the spacer view.
            ViewUtil.setVisibility(mLayoutSpace,pos!=0);
            MongoImageLoader.loadImage(mIvImg, data.getImgUrl(), R.drawable.home_bg_default);
            mTvTitle.setText(Html.fromHtml(StringUtil.getHtml(data.getMainTitle(),TITLE_COLOR)));
            mTvContent.setText(Html.fromHtml(StringUtil.getHtml(data.getSubHeadTitle(),TITLE_COLOR)));


            mRecyclerMoreItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An action with any non-blank character wins; an action of "  " trims to
                    // empty and falls through to the article branch.
                    if (data.getAction() != null && data.getAction().length() != 0 && !data.getAction().trim().equals("")) {
                        MoveToEventUtil.moveOrLogin((Activity) mContext, data.isLogin(), data.isNative(), data.getAction());
                    }else {
                        //跳转详情
                        if (Checker.checkArticleParmas(data)){
                            // With server URL S, title URL /t, article 7 and column 3, the target
                            // is S/t?id=7&artColumn=3; the parts are joined as they are, with no
                            // encoding.
                            MoveToEventUtil.moveOrLoginByUrl((Activity) mContext, data.isLogin(), data.isNative(), CXRepository.INSTANCE.getServerUrl() + data.getTitleUrl() + "?id=" + data.getArticleId()+"&artColumn="+data.getArtColumn());
                        }
                    }

                    // The description is mainTitle_position_columnTitle_column with both positions
                    // one-based: title Sale at pos 0 in column Hot at index 2 logs Sale_1_Hot_3.
                    if (null != homeData)
                        CXJAnalyticsCenter.instance().handleEventWithDesc(mContext,4164
                                ,data.getMainTitle()+"_"+ (pos+1) +"_"+homeData.getColumnTitle()+"_"+(columnPosition+1));
                }
            });
        }

        @Override
        public void onRecycled() {

        }
    }

    /**
     * Stores the column and its index for the analytics text; nothing is refreshed, and listeners
     * already set pick up the new values on their next tap.
     */
    public void setData(HomeColumn data,int pos){
        this.homeData = data;
        this.columnPosition = pos;
    }
}
