/*
 * Hands ButterKnife a binding for CAViewPagerAdapter.ViewHolder by creating the matching
 * ViewBinding, which is also the Unbinder it returns.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CAViewPagerAdapter$ViewHolder_ViewBinder implements ViewBinder<CAViewPagerAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CAViewPagerAdapter.ViewHolder target, Object source) {
    return new CAViewPagerAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
