/*
 * Butter Knife binder that attaches the banner ViewHolder's views by constructing a ViewBinding
 * for the given target and source.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BannerAreaAdapter$ViewHolder_ViewBinder implements ViewBinder<BannerAreaAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BannerAreaAdapter.ViewHolder target, Object source) {
    return new BannerAreaAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
