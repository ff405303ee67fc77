/*
 * Binds a CarExaminingBaseAdapter.BaseViewHolder by constructing an o from the target, finder and
 * source and returning it as the Unbinder.
 */
package com.dravotix.android.mongo.module.vehicle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarExaminingBaseAdapter$BaseViewHolder_ViewBinder implements ViewBinder<CarExaminingBaseAdapter.BaseViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CarExaminingBaseAdapter.BaseViewHolder target, Object source) {
    return new o<>(target, finder, source);
  }
}
