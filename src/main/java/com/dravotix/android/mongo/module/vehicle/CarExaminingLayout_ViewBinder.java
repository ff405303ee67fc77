/*
 * Creates the view binding for a CarExaminingLayout from the given finder and source.
 */
package com.dravotix.android.mongo.module.vehicle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarExaminingLayout_ViewBinder implements ViewBinder<CarExaminingLayout> {
    @Override
    public Unbinder bind(Finder finder, CarExaminingLayout target, Object source) {
        return new CarExaminingLayout_ViewBinding<>(target, finder, source);
    }
}
