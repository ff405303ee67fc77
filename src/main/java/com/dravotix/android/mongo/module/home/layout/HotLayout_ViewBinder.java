/*
 * Implements ButterKnife's ViewBinder for HotLayout. bind hands target, finder and source to a new
 * HotLayout_ViewBinding and returns it as the Unbinder.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotLayout_ViewBinder implements ViewBinder<HotLayout> {
  @Override
  public Unbinder bind(Finder finder, HotLayout target, Object source) {
    return new HotLayout_ViewBinding<>(target, finder, source);
  }
}
