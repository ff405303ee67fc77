/*
 * Gives ButterKnife the entry point for an ad banner view holder: each bind call builds a new
 * ViewBinding that does the lookup.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdAreaAdapter$ViewHolder_ViewBinder implements
    ViewBinder<AdAreaAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdAreaAdapter.ViewHolder target, Object source) {
    return new AdAreaAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
