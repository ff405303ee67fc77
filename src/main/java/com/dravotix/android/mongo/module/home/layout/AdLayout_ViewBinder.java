/*
 * ButterKnife entry point for AdLayout: bind returns a new AdLayout_ViewBinding built from target,
 * finder and source, and that object acts as the Unbinder.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdLayout_ViewBinder implements ViewBinder<com.dravotix.android.mongo.module.home.layout.AdLayout> {
  @Override
  public Unbinder bind(final Finder finder, final com.dravotix.android.mongo.module.home.layout.AdLayout target, Object source) {
    return new AdLayout_ViewBinding<>(target, finder, source);
  }
}
