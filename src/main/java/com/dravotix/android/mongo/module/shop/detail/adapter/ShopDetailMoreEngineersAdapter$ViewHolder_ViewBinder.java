/*
 * Hands a more-engineers row holder to a new binding object that fills its five view fields; the
 * returned Unbinder clears them again.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailMoreEngineersAdapter$ViewHolder_ViewBinder implements ViewBinder<ShopDetailMoreEngineersAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ShopDetailMoreEngineersAdapter.ViewHolder target, Object source) {
    return new ShopDetailMoreEngineersAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
