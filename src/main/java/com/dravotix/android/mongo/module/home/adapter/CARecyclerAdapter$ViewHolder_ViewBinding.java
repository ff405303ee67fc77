/*
 * Binds the four views of the column recycler item layout into CARecyclerAdapter.ViewHolder and
 * nulls them again on unbind.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class CARecyclerAdapter$ViewHolder_ViewBinding<T extends CARecyclerAdapter.ViewHolder> implements Unbinder {
  public T target;

  public CARecyclerAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids, or holding a view of another
    // type, fails here during construction.
    target.mRecyclerItem = finder.findRequiredViewAsType(source, R.id.ll_recycler_item, "field 'mRecyclerItem'", LinearLayout.class);
    target.mIvItemColumn = finder.findRequiredViewAsType(source, R.id.iv_item_column, "field 'mIvItemColumn'", AutoloadImageView.class);
    target.mTvBottomHead = finder.findRequiredViewAsType(source, R.id.tv_bottom_head, "field 'mTvBottomHead'", TextView.class);
    target.mTvBottomSubHeading = finder.findRequiredViewAsType(source, R.id.tv_bottom_subheading, "field 'mTvBottomSubHeading'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerItem = null;
    target.mIvItemColumn = null;
    target.mTvBottomHead = null;
    target.mTvBottomSubHeading = null;

    // Releasing the holder reference last lets the guard above detect repeated calls.
    this.target = null;
  }
}
