/*
 * Implements ButterKnife's ViewBinder for RecommendLayout. bind hands target, finder and source to
 * a new RecommendLayout_ViewBinding and returns it as the Unbinder.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendLayout_ViewBinder implements ViewBinder<RecommendLayout> {
  @Override
  public Unbinder bind(Finder finder, RecommendLayout target, Object source) {
    return new RecommendLayout_ViewBinding<>(target, finder, source);
  }
}
