/*
 * Binds a CarExaminingReportFragment by constructing a y from the target, finder and source and
 * returning it as the Unbinder.
 */
package com.dravotix.android.mongo.module.vehicle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarExaminingReportFragment_ViewBinder implements ViewBinder<CarExaminingReportFragment> {
  @Override
  public Unbinder bind(Finder finder, CarExaminingReportFragment target, Object source) {
    return new y<>(target, finder, source);
  }
}
