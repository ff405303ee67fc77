/*
 * ButterKnife entry point for AbnormalLayout: bind returns a new AbnormalLayout_ViewBinding, which
 * serves as the Unbinder.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbnormalLayout_ViewBinder implements ViewBinder<com.dravotix.android.mongo.module.home.layout.AbnormalLayout> {
  @Override
  public Unbinder bind(final Finder finder, final com.dravotix.android.mongo.module.home.layout.AbnormalLayout target, Object source) {
    return new AbnormalLayout_ViewBinding<>(target, finder, source);
  }
}
