/*
 * Creates the binding that fills a FindHotAdapter.ViewHolder's four views from the source and
 * returns it as the Unbinder that clears them.
 */
package com.dravotix.android.mongo.module.find.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindHotAdapter$ViewHolder_ViewBinder implements ViewBinder<FindHotAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FindHotAdapter.ViewHolder target, Object source) {
    return new FindHotAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
