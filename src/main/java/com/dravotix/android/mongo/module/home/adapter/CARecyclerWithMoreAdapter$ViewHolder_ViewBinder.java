/*
 * Butter Knife binder for CARecyclerWithMoreAdapter.ViewHolder, delegating all view lookups to the
 * matching ViewBinding constructed for the given target and source.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CARecyclerWithMoreAdapter$ViewHolder_ViewBinder implements ViewBinder<CARecyclerWithMoreAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CARecyclerWithMoreAdapter.ViewHolder target, Object source) {
    return new CARecyclerWithMoreAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
