/*
 * Fills the four view fields of a ColumnRecyclerWithTitleAdapter.ViewHolder by id from the source
 * view when constructed, and nulls them again on unbind. The holder's onBind dereferences each
 * field, so they must be bound first. A required id that is absent from the inflated layout makes
 * the lookup fail here, not in onBind. Unbind is allowed only once.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class ColumnRecyclerWithTitleAdapter$ViewHolder_ViewBinding<T extends ColumnRecyclerWithTitleAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null to mark the binding as cleared.
   */
  protected T target;

  public ColumnRecyclerWithTitleAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerItem = finder.findRequiredViewAsType(source, R.id.ll_recycler_item, "field 'mRecyclerItem'", LinearLayout.class);
    target.mIvItemColumn = finder.findRequiredViewAsType(source, R.id.iv_item_column, "field 'mIvItemColumn'", AutoloadImageView.class);
    target.mTvBottomHead = finder.findRequiredViewAsType(source, R.id.tv_bottom_head, "field 'mTvBottomHead'", TextView.class);
    target.mTvBottomSubHeading = finder.findRequiredViewAsType(source, R.id.tv_bottom_subheading, "field 'mTvBottomSubHeading'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerItem = null;
    target.mIvItemColumn = null;
    target.mTvBottomHead = null;
    target.mTvBottomSubHeading = null;

    // Dropping the holder reference means this binding no longer keeps the holder reachable.
    this.target = null;
  }
}
