/*
 * Creates the view binding for a CarMaintenanceLayout from the given finder and source.
 */
package com.dravotix.android.mongo.module.vehicle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarMaintenanceLayout_ViewBinder implements ViewBinder<CarMaintenanceLayout> {
    @Override
    public Unbinder bind(Finder finder, CarMaintenanceLayout target, Object source) {
        return new CarMaintenanceLayout_ViewBinding<>(target, finder, source);
    }
}
