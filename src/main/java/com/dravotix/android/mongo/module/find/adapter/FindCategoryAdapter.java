/*
 * Shows discovery categories as list items, each with an icon loaded from the item's icon URL and
 * its name below. onCreateViewHolder inflates item_find_category and wraps it in a ViewHolder,
 * whose @BindView fields are filled by its binding class. onBind then copies one FindCategoryInfo
 * into those views.
 */
package com.dravotix.android.mongo.module.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.circledot.CircleDotLayout;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.find.FindCategoryInfo;

public class FindCategoryAdapter extends BaseRecyclerViewAdapter<FindCategoryInfo> {

  public FindCategoryAdapter(Context context) {
    super(context);
  }

  @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    super.onCreateViewHolder(parent, viewType);

    View v = LayoutInflater.from(mContext).inflate(R.layout.item_find_category, null);
    return new ViewHolder(v);
  }

  public class ViewHolder extends BaseViewHolder<FindCategoryInfo> {

    @BindView(R.id.layout_circle_dot) public CircleDotLayout mLayoutCircleDot;
    @BindView(R.id.aiv_icon) public AutoloadImageView mAivIcon;
    @BindView(R.id.tv_name) public TextView mTvName;

    public ViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void onBind(FindCategoryInfo data, int position) {
      // Every category item hides its dot, whatever the data.
      mLayoutCircleDot.setDotVisibility(false);
      mAivIcon.loadImage(data.getIconURL(), 0);
      mTvName.setText(data.getIconName());
    }

    /**
     * Nothing is released when the holder is recycled, because the next onBind simply overwrites
     * its views.
     */
    @Override public void onRecycled() {

    }
  }
}
