/*
 * Fills a hot-recommend item holder's image, tag, description and time fields from the item view,
 * and nulls them on unbind. All four lookups are required, so an item layout missing any of those
 * ids fails at bind time.
 */
package com.dravotix.android.mongo.module.find.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class FindHotAdapter$ViewHolder_ViewBinding<T extends FindHotAdapter.ViewHolder> implements Unbinder {
  public T target;

  public FindHotAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAivImage = finder.findRequiredViewAsType(source, R.id.aiv_image, "field 'mAivImage'", AutoloadImageView.class);
    target.mAivTag = finder.findRequiredViewAsType(source, R.id.aiv_tag, "field 'mAivTag'", AutoloadImageView.class);
    target.mTvDescription = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAivImage = null;
    target.mAivTag = null;
    target.mTvDescription = null;
    target.mTvTime = null;

    this.target = null;
  }
}
