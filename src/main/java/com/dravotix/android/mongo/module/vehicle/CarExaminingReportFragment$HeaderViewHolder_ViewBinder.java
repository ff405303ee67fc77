/*
 * Binds a CarExaminingReportFragment.HeaderViewHolder by constructing a w from the target, finder
 * and source and returning it as the Unbinder.
 */
package com.dravotix.android.mongo.module.vehicle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarExaminingReportFragment$HeaderViewHolder_ViewBinder implements ViewBinder<CarExaminingReportFragment.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CarExaminingReportFragment.HeaderViewHolder target, Object source) {
    return new w<>(target, finder, source);
  }
}
