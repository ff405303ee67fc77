/*
 * Lets ButterKnife bind a StoreLayout by returning a new StoreLayout_ViewBinding built from the
 * finder, target and source.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreLayout_ViewBinder implements ViewBinder<StoreLayout> {
    @Override
    public Unbinder bind(Finder finder, StoreLayout target, Object source) {
        return new StoreLayout_ViewBinding<>(target, finder, source);
    }
}
