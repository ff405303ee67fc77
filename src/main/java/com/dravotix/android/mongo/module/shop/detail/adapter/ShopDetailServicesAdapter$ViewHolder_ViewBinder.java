/*
 * Connects ButterKnife's ViewBinder interface to the binding class for
 * ShopDetailServicesAdapter.ViewHolder.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailServicesAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ShopDetailServicesAdapter.ViewHolder>
{
  /**
   * Creating the binding looks up both views at once, and the returned Unbinder later clears them.
   */
  public Unbinder bind(Finder finder, ShopDetailServicesAdapter.ViewHolder holder, Object source)
  {
    return new ShopDetailServicesAdapter$ViewHolder_ViewBinding<>(holder, finder, source);
  }
}
