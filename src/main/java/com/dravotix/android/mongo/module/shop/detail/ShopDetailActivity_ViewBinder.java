/*
 * Lets ButterKnife bind a ShopDetailActivity. bind wraps the target, finder and source in a
 * ShopDetailActivity_ViewBinding, whose constructor sets the views and whose unbind clears them.
 */
package com.dravotix.android.mongo.module.shop.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ShopDetailActivity的ButterKnife的viewBind构造器；
 */
public final class ShopDetailActivity_ViewBinder implements ViewBinder<ShopDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopDetailActivity target, Object source) {
    return new ShopDetailActivity_ViewBinding<>(target, finder, source);
  }
}
