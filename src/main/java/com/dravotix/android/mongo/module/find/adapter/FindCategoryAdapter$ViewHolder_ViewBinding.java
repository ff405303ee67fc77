/*
 * Fills a category item holder's dot layout, icon and name fields from the item view, and clears
 * them on unbind. Each lookup is required, so an item layout lacking any of the three ids fails
 * when the holder is bound.
 */
package com.dravotix.android.mongo.module.find.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.circledot.CircleDotLayout;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class FindCategoryAdapter$ViewHolder_ViewBinding<T extends FindCategoryAdapter.ViewHolder> implements Unbinder {
  public T target;

  public FindCategoryAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLayoutCircleDot = finder.findRequiredViewAsType(source, R.id.layout_circle_dot, "field 'mLayoutCircleDot'", CircleDotLayout.class);
    target.mAivIcon = finder.findRequiredViewAsType(source, R.id.aiv_icon, "field 'mAivIcon'", AutoloadImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutCircleDot = null;
    target.mAivIcon = null;
    target.mTvName = null;

    this.target = null;
  }
}
