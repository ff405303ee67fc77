/*
 * Hands an engineer row holder to a new binding object that fills its view fields; the returned
 * Unbinder clears them again.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailEngineersAdapter$ViewHolder_ViewBinder implements ViewBinder<ShopDetailEngineersAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopDetailEngineersAdapter.ViewHolder target, Object source) {
    return new ShopDetailEngineersAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
