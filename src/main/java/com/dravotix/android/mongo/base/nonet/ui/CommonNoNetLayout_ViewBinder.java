/*
 * Gives ButterKnife a factory that builds the CommonNoNetLayout binding, which looks up that
 * view's fields in the given source.
 */
package com.dravotix.android.mongo.base.nonet.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonNoNetLayout_ViewBinder implements ViewBinder<CommonNoNetLayout> {
  @Override
  public Unbinder bind(Finder finder, CommonNoNetLayout target, Object source) {
    return new CommonNoNetLayout_ViewBinding<>(target, finder, source);
  }
}
