/*
 * Butter Knife binder for CarExaminingAdapter.ViewHolder. It returns a
 * CarExaminingAdapter$ViewHolder_ViewBinding, which looks up the holder's views in source through
 * finder.
 */
package com.dravotix.android.mongo.module.vehicle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarExaminingAdapter$ViewHolder_ViewBinder implements ViewBinder<CarExaminingAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, CarExaminingAdapter.ViewHolder target, Object source) {
        return new CarExaminingAdapter$ViewHolder_ViewBinding<>(target, finder, source);
    }
}
