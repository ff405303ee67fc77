/*
 * Lets ButterKnife bind a DrawerHandleLayout by passing the finder, target and source to a new
 * DrawerHandleLayout_ViewBinding, which is returned as the Unbinder.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerHandleLayout_ViewBinder implements ViewBinder<DrawerHandleLayout> {
  @Override public Unbinder bind(Finder finder, DrawerHandleLayout target, Object source) {
    return new DrawerHandleLayout_ViewBinding<>(target, finder, source);
  }
}
