/*
 * Butter Knife binder for the unsafe-adapter view holder: bind hands the holder, finder and source
 * to a new aa and returns it as the Unbinder.
 */
package com.dravotix.android.mongo.module.vehicle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarExaminingUnSafeAdapter$ViewHolder_ViewBinder implements ViewBinder<CarExaminingUnSafeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CarExaminingUnSafeAdapter.ViewHolder target, Object source) {
    return new aa<>(target, finder, source);
  }
}
