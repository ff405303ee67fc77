/*
 * Hands a service item holder to a new binding object that fills its icon and label fields; the
 * returned Unbinder clears them.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailMoreServicesGroupAdapter$ViewHolder_ViewBinder implements ViewBinder<ShopDetailMoreServicesGroupAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopDetailMoreServicesGroupAdapter.ViewHolder target, Object source) {
    return new ShopDetailMoreServicesGroupAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
