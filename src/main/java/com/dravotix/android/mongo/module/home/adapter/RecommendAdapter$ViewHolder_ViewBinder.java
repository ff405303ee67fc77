/*
 * Butter Knife view binder for the recommendation view holder: bind wraps the target, finder and
 * source in a new unbinder and returns it.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendAdapter$ViewHolder_ViewBinder implements ViewBinder<RecommendAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, RecommendAdapter.ViewHolder target, Object source) {
    return new RecommendAdapterViewHolderUnbinder<>(target, finder, source);
  }
}
