/*
 * Binds a service row's icon and title views to ServiceAreaAdapter.ViewHolder by id and clears
 * them on unbind. Both lookups fail fast if the source lacks either id or holds the wrong view
 * type, and a second unbind throws because target is already null.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

public class ServiceAreaAdapter$ViewHolder_ViewBinding<T extends ServiceAreaAdapter.ViewHolder> implements Unbinder {
  public T target;

  public ServiceAreaAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvTitle = null;

    this.target = null;
  }
}
