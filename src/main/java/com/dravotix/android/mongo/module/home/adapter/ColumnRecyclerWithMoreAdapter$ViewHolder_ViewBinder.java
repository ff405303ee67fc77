/*
 * Binder for ColumnRecyclerWithMoreAdapter.ViewHolder: bind hands the target, finder and source to
 * a new ViewBinding, which does every view lookup and is returned as the Unbinder.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColumnRecyclerWithMoreAdapter$ViewHolder_ViewBinder implements ViewBinder<ColumnRecyclerWithMoreAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ColumnRecyclerWithMoreAdapter.ViewHolder target, Object source) {
    return new ColumnRecyclerWithMoreAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
