/*
 * Creates the binding that fills a FindCategoryAdapter.ViewHolder's three views from the source
 * and returns it as the Unbinder that later clears them.
 */
package com.dravotix.android.mongo.module.find.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindCategoryAdapter$ViewHolder_ViewBinder implements ViewBinder<FindCategoryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FindCategoryAdapter.ViewHolder target, Object source) {
    return new FindCategoryAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
