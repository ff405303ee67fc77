package com.dravotix.android.mongo.component.nonet;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for CommonWrapperView: bind constructs a
 * CommonWrapperView_ViewBinding, which does the lookups, and returns it as the Unbinder.
 */
public final class CommonWrapperView_ViewBinder implements ViewBinder<CommonWrapperView> {
  @Override
  public Unbinder bind(Finder finder, CommonWrapperView target, Object source) {
    return new CommonWrapperView_ViewBinding<>(target, finder, source);
  }
}
