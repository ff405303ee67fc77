/*
 * Gives ButterKnife the entry point for a column list view holder; each bind call returns a new
 * ViewBinding that performs the four view lookups.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColumnRecyclerAdapter$ViewHolder_ViewBinder implements
    ViewBinder<ColumnRecyclerAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ColumnRecyclerAdapter.ViewHolder target, Object source) {
    return new ColumnRecyclerAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
