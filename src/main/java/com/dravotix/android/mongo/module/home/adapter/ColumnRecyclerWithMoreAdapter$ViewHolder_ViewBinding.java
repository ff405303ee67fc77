/*
 * Fills the five view fields of a ColumnRecyclerWithMoreAdapter.ViewHolder by id from the source
 * view when constructed, and clears them again on unbind. The holder's onBind reads these fields,
 * so they stay null until this constructor has run. A required id missing from the layout makes
 * the lookup fail at construction rather than later in onBind. Unbind can run once; after it, the
 * binding keeps no reference to the holder.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class ColumnRecyclerWithMoreAdapter$ViewHolder_ViewBinding<T extends ColumnRecyclerWithMoreAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  protected T target;

  public ColumnRecyclerWithMoreAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerMoreItem = finder.findRequiredViewAsType(source, R.id.ll_recycler_more_item, "field 'mRecyclerMoreItem'", LinearLayout.class);
    // Looked up as a plain View with no type check, since the holder only passes it to
    // ViewUtil.setVisibility.
    target.mLayoutSpace = finder.findRequiredView(source, R.id.layout_space, "field 'mLayoutSpace'");
    target.mIvImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", AutoloadImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerMoreItem = null;
    target.mLayoutSpace = null;
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvContent = null;

    this.target = null;
  }
}
