/*
 * Connects ButterKnife's ViewBinder interface to the binding class for
 * ShopDetailActivitiesAdapter.ViewHolder.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailActivitiesAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ShopDetailActivitiesAdapter.ViewHolder>
{
  /**
   * Creating the binding does every view lookup at once, and the returned Unbinder is what later
   * clears the holder's fields.
   */
  public Unbinder bind(Finder finder, ShopDetailActivitiesAdapter.ViewHolder holder, Object source)
  {
    return new ShopDetailActivitiesAdapter$ViewHolder_ViewBinding<>(holder, finder, source);
  }
}
