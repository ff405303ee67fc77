/*
 * Creates the ViewBinding for ColumnAreaAdapter.TypeGViewHolder and returns it as the Unbinder
 * that later clears the holder's three views.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColumnAreaAdapter$TypeGViewHolder_ViewBinder implements ViewBinder<ColumnAreaAdapter.TypeGViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ColumnAreaAdapter.TypeGViewHolder target, Object source) {
    return new ColumnAreaAdapter$TypeGViewHolder_ViewBinding<>(target, finder, source);
  }
}
