/*
 * Butter Knife uses this binder to create the ShopDetailCommentsActivity_ViewBinding that fills
 * the activity's two bound view fields.
 */
package com.dravotix.android.mongo.module.shop.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailCommentsActivity_ViewBinder implements ViewBinder<ShopDetailCommentsActivity> {
  @Override public Unbinder bind(Finder finder, ShopDetailCommentsActivity target, Object source) {
    return new ShopDetailCommentsActivity_ViewBinding<>(target, finder, source);
  }
}
