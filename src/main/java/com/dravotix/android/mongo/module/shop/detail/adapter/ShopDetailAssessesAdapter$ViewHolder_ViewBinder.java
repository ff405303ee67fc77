/*
 * Connects ButterKnife's ViewBinder interface to the binding class for
 * ShopDetailAssessesAdapter.ViewHolder.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailAssessesAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ShopDetailAssessesAdapter.ViewHolder>
{
  /**
   * Creating the binding does all seven view lookups at once, and the returned Unbinder later
   * clears them.
   */
  public Unbinder bind(Finder finder, ShopDetailAssessesAdapter.ViewHolder holder, Object source)
  {
    return new ShopDetailAssessesAdapter$ViewHolder_ViewBinding<>(holder, finder, source);
  }
}
