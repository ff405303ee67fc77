/*
 * Shows hot recommendations as list items with an image, an optional tag image, a title and a
 * publish date. onCreateViewHolder inflates item_find_hot_recommend and wraps it in a ViewHolder.
 * onBind fills that holder from one FindHotRecommendInfo and hides the divider under the last row.
 */
package com.dravotix.android.mongo.module.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.find.FindHotRecommendInfo;

public class FindHotAdapter extends BaseRecyclerViewAdapter<FindHotRecommendInfo> {

  public FindHotAdapter(Context context) {
    super(context);
  }

  @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    super.onCreateViewHolder(parent, viewType);

    View v = LayoutInflater.from(mContext).inflate(R.layout.item_find_hot_recommend, null);
    return new ViewHolder(v);
  }

  public class ViewHolder extends BaseViewHolder<FindHotRecommendInfo> {

    @BindView(R.id.aiv_image) public AutoloadImageView mAivImage;
    @BindView(R.id.aiv_tag) public AutoloadImageView mAivTag;
    @BindView(R.id.tv_description) public TextView mTvDescription;
    @BindView(R.id.tv_time) public TextView mTvTime;

    public ViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void onBind(FindHotRecommendInfo data, int position) {
      mAivImage.loadImage(data.getImage(), 0);
      // An empty flag URL hides the tag with INVISIBLE, which keeps its space, so rows with and
      // without a tag share the same layout.
      if (!data.getFlagURL().equals("")) {
        mAivTag.setVisibility(View.VISIBLE);
        mAivTag.loadImage(data.getFlagURL(), 0);
      } else {
        mAivTag.setVisibility(View.INVISIBLE);
      }
      mTvDescription.setText(data.getTitle());
      mTvTime.setText(data.getPublishDate());
      // Both branches set the divider because holders are reused. With 5 items, position 4 hides
      // it and positions 0 to 3 show it, even if the holder last served the final row.
      if(position == getItemCount() - 1){
        itemView.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
      } else {
        itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
      }
    }

    @Override public void onRecycled() {

    }
  }

}
