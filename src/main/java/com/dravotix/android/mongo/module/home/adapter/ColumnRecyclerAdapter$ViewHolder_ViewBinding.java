/*
 * Looks up the item container, the column image and the two title text views in the holder's item
 * view and assigns them to the holder; unbind nulls the four fields and the held holder.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class ColumnRecyclerAdapter$ViewHolder_ViewBinding<T extends ColumnRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ColumnRecyclerAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerItem = finder.findRequiredViewAsType(source, R.id.ll_recycler_item, "field 'mRecyclerItem'", LinearLayout.class);
    target.mIvItemColumn = finder.findRequiredViewAsType(source, R.id.iv_item_column, "field 'mIvItemColumn'", AutoloadImageView.class);
    target.mTvBottomHead = finder.findRequiredViewAsType(source, R.id.tv_bottom_head, "field 'mTvBottomHead'", TextView.class);
    target.mTvBottomSubHeading = finder.findRequiredViewAsType(source, R.id.tv_bottom_subheading, "field 'mTvBottomSubHeading'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once, because the holder reference is nulled at the end of the
    // first unbind and this check throws on the next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerItem = null;
    target.mIvItemColumn = null;
    target.mTvBottomHead = null;
    target.mTvBottomSubHeading = null;

    this.target = null;
  }
}
