/*
 * Lists a shop's engineers in a longer form with photo, name, level, and a score shown both as
 * one-decimal text and as stars. onCreateViewHolder inflates the row against parent and returns a
 * ViewHolder, whose onBind fills the views from each ArtificerInfo. Both score views go through
 * subScore, so a score string that does not parse ends in the catch block in onBind.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.shop.ArtificerInfo;
import com.dravotix.android.util.CXLogUtil;

public class ShopDetailMoreEngineersAdapter extends BaseRecyclerViewAdapter<ArtificerInfo> {

    public ShopDetailMoreEngineersAdapter(Context context) {
        super(context);
    }

    //保留一位小数
    private String subScore(String score) {
        // Float.parseFloat throws NumberFormatException for non-numeric text and
        // NullPointerException for null. The catch in onBind handles both.
        float scoreFloat = Float.parseFloat(score);
        // Rounds to one decimal. For "4.56": 45.6 rounds to 46, and dividing by 10f gives 4.6,
        // shown as "4.6". A whole "5" becomes "5.0".
        return String.valueOf(Math.round(scoreFloat * 10) / 10f);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // 为holder装载viewitem
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_detail_more_engineers, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends BaseViewHolder<ArtificerInfo> {

        @BindView(R.id.shop_detail_engineers_list_item_label1_tv)
        public TextView mTvLabel1;
        @BindView(R.id.shop_detail_engineers_list_item_label2_tv)
        public TextView mTvLabel2;
        @BindView(R.id.shop_detail_engineers_list_item_icn_iv)
        public AutoloadImageView mIvIcon;
        @BindView(R.id.shop_detail_engineers_list_item_score_tv)
        public TextView mTvScore;
        @BindView(R.id.shop_detail_engineers_list_item_rating_bar)
        public RatingBar mRating;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onRecycled() {

        }

        @Override
        public void onBind(ArtificerInfo engineer, int pos) {
            mIvIcon.loadRoundImage(engineer.artificerPic, R.drawable.default_icon, ViewUtil.dp2px(mContext, 30f));
            mTvLabel1.setText(engineer.artificerName);
            mTvLabel2.setText(engineer.artificerLevel);
            try {
                mTvScore.setText(subScore(engineer.artificerScore));
                // The rounded string is parsed again so the stars match the shown text. A score
                // that is not numeric text fails here and is only logged.
                mRating.setRating(Float.valueOf(subScore(engineer.artificerScore)));
            }catch (Exception e){
                // Only a fixed message is logged, not the value that failed to parse.
                CXLogUtil.e(TAG, "engineer.artificerScore: error format");
            }
        }
    }

}
