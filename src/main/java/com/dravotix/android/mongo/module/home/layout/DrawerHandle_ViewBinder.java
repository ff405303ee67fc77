/*
 * Hands the view-binding framework a binding object for the drawer handle, made from the finder,
 * handle and source view.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerHandle_ViewBinder implements ViewBinder<DrawerHandle> {
  @Override
  public Unbinder bind(Finder finder, DrawerHandle target, Object source) {
    return new DrawerHandle_ViewBinding<>(target, finder, source);
  }
}
