/*
 * Butter Knife binder for the safe-adapter view holder: bind hands the holder, finder and source
 * to a new z and returns it as the Unbinder.
 */
package com.dravotix.android.mongo.module.vehicle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarExaminingSafeAdapter$ViewHolder_ViewBinder implements ViewBinder<CarExaminingSafeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CarExaminingSafeAdapter.ViewHolder target, Object source) {
    return new z<>(target, finder, source);
  }
}
