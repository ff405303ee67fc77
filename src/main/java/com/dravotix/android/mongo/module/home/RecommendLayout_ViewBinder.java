/*
 * ButterKnife ViewBinder for RecommendLayout; bind returns a new bg, made from the target, finder
 * and source, as the Unbinder.
 */
package com.dravotix.android.mongo.module.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendLayout_ViewBinder implements ViewBinder<RecommendLayout> {
  @Override
  public Unbinder bind(Finder finder, RecommendLayout target, Object source) {
    return new bg<>(target, finder, source);
  }
}
