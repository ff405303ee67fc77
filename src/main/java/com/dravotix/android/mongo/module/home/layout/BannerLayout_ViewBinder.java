/*
 * ButterKnife entry point for BannerLayout: bind returns a new BannerLayout_ViewBinding built from
 * target, finder and source, which later serves as the Unbinder.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BannerLayout_ViewBinder implements ViewBinder<com.dravotix.android.mongo.module.home.layout.BannerLayout> {
  @Override
  public Unbinder bind(final Finder finder, final com.dravotix.android.mongo.module.home.layout.BannerLayout target, Object source) {
    return new BannerLayout_ViewBinding<>(target, finder, source);
  }
}
