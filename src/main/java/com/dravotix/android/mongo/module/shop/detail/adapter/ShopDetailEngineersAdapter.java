/*
 * Shows a shop's engineers as rows of photo, name, level, order count and favorable rate, with a
 * divider below every row except the last. onCreateViewHolder inflates the row layout and wraps it
 * in a ViewHolder. The base adapter then calls onBind with each ArtificerInfo and its position.
 * subRate trims the rate text at its first percent sign, and a separate view shows the sign.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.shop.ArtificerInfo;

public class ShopDetailEngineersAdapter extends BaseRecyclerViewAdapter<ArtificerInfo> {

    public ShopDetailEngineersAdapter(Context context) {
        super(context);
    }


    //截掉百分号
    private String subRate(String rateNum) {
        // Keeps only the text before the first "%", so "98%" becomes "98" and "9.5%%" becomes
        // "9.5". Null, or text without "%", is returned unchanged.
        return rateNum != null && rateNum.contains("%") ? rateNum.substring(0, rateNum.indexOf("%")) : rateNum;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // 为holder装载viewitem
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_detail_engineers, null);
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
        @BindView(R.id.tv_good_comment_rate_number)
        public TextView mTvGoodCommentRate;
        @BindView(R.id.tv_good_comment_rate_sign)
        public TextView mTvGoodCommentSign;
        @BindView(R.id.iv_line)
        public ImageView mLineView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onRecycled() {

        }

        @Override
        public void onBind(ArtificerInfo engineer, int pos) {
            // Round photo from the engineer's picture address, with default_icon and a 30dp value
            // converted to pixels.
            mIvIcon.loadRoundImage(engineer.artificerPic, R.drawable.default_icon, ViewUtil.dp2px(mContext, 30f));
            mTvLabel1.setText(engineer.artificerName);
            mTvLabel2.setText(engineer.artificerLevel);
            mTvScore.setText(mContext.getResources().getString(R.string.shop_detail_engineers_orderTatalCount) + engineer.orderTatalCount);
            mTvGoodCommentRate.setText(subRate(engineer.favorableRate));
            // The sign view is shown only for a non-null, non-empty rate. Both branches set the
            // visibility because holders are reused for other rows.
            if (!(engineer.favorableRate == null) && !engineer.favorableRate.equals("")) {
                mTvGoodCommentSign.setVisibility(View.VISIBLE);
            } else {
                mTvGoodCommentSign.setVisibility(View.GONE);
            }
            // 最后一项不显示分割线
            if (pos == getItemCount() - 1) {
                mLineView.setVisibility(View.INVISIBLE);
            }else {
                mLineView.setVisibility(View.VISIBLE);
            }
        }
    }

}
