/*
 * Implements ButterKnife's ViewBinder for CommonNoNetLayout: bind constructs a
 * CommonNoNetLayout_ViewBinding, which does the view lookups, and returns it as the Unbinder.
 */
package com.dravotix.android.mongo.component.nonet;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonNoNetLayout_ViewBinder implements ViewBinder<CommonNoNetLayout> {
  @Override
  public Unbinder bind(Finder finder, CommonNoNetLayout target, Object source) {
    return new CommonNoNetLayout_ViewBinding<>(target, finder, source);
  }
}
