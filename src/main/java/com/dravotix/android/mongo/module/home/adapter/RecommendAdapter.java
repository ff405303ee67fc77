/*
 * Recycler adapter that shows each RecommendInfo as an item with an auto-loading image and a text
 * label; BaseRecyclerAdapter holds the data, and each holder created here fills its bound views in
 * onBind.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.a.RecommendInfo;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerAdapter;

public class RecommendAdapter extends BaseRecyclerAdapter<RecommendInfo> {

    public RecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<RecommendInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout attributes on the root of item_recommend are
        // ignored and the RecyclerView supplies default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend, null);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder<RecommendInfo> {
        private static final String TAG = "RecommendAdapter.ViewHolder";
        @BindView(R.id.iv_img)
        AutoloadImageView mIvImg;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.layout_recommend_item)
        LinearLayout mLayoutRecommendItem;

        public ViewHolder(View view) {
            super(view);
        }


        @Override
        public void onBind(RecommendInfo data, int pos) {
            // Passes data.icon as the image source and recommend_default as the default drawable,
            // then sets the label from iconName.
            mIvImg.loadImage(data.icon, R.drawable.recommend_default);
            mTvContent.setText(data.iconName);
        }

        @Override
        public void onRecycled() {

        }
    }
}
