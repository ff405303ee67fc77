/*
 * Creates the ViewBinding for ColumnAreaAdapter.TypeABCDViewHolder when ButterKnife binds that
 * holder; the returned Unbinder is that same object, whose unbind clears the views.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColumnAreaAdapter$TypeABCDViewHolder_ViewBinder implements ViewBinder<ColumnAreaAdapter.TypeABCDViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ColumnAreaAdapter.TypeABCDViewHolder target, Object source) {
    return new ColumnAreaAdapter$TypeABCDViewHolder_ViewBinding<>(target, finder, source);
  }
}
