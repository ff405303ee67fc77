/*
 * Hands ButterKnife the factory for header holder bindings: bind wraps target, finder and source
 * in a new FrameAdapter$HeaderHolder_ViewBinding, which does the lookups.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FrameAdapter$HeaderHolder_ViewBinder implements ViewBinder<FrameAdapter.HeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, FrameAdapter.HeaderHolder target, Object source) {
    return new FrameAdapter$HeaderHolder_ViewBinding<>(target, finder, source);
  }
}
