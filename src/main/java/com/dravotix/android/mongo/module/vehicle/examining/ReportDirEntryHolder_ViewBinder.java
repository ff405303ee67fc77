/*
 * Butter Knife entry point that binds a ReportDirEntryHolder by creating a
 * ReportDirEntryHolder_ViewBinding for the given source.
 */
package com.dravotix.android.mongo.module.vehicle.examining;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportDirEntryHolder_ViewBinder implements ViewBinder<ReportDirEntryHolder> {
  @Override
  public Unbinder bind(Finder finder, ReportDirEntryHolder target, Object source) {
    return new ReportDirEntryHolder_ViewBinding<>(target, finder, source);
  }
}
