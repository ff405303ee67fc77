/*
 * Hands a service-group row holder to a new binding object that fills its title and inner-list
 * fields; the returned Unbinder clears them.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailMoreServicesAdapter$ViewHolder_ViewBinder implements ViewBinder<ShopDetailMoreServicesAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopDetailMoreServicesAdapter.ViewHolder target, Object source) {
    return new ShopDetailMoreServicesAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
