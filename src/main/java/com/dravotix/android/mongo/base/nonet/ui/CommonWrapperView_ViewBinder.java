/*
 * Gives ButterKnife a factory for the CommonWrapperView binding, which fills that view's three
 * container fields from the given source.
 */
package com.dravotix.android.mongo.base.nonet.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonWrapperView_ViewBinder implements ViewBinder<CommonWrapperView> {
  @Override
  public Unbinder bind(Finder finder, CommonWrapperView target, Object source) {
    return new CommonWrapperView_ViewBinding<>(target, finder, source);
  }
}
