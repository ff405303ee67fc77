/*
 * Gives ButterKnife the entry point for a column pager view holder; each bind call returns a new
 * ViewBinding that performs the four view lookups.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColumnPagerAdapter$ViewHolder_ViewBinder implements
    ViewBinder<ColumnPagerAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ColumnPagerAdapter.ViewHolder target, Object source) {
    return new ColumnPagerAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
