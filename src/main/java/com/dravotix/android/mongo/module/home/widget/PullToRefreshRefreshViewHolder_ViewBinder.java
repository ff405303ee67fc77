/*
 * ButterKnife binder that hands the refresh header holder to its generated ViewBinding class and
 * returns that as the Unbinder.
 */
package com.dravotix.android.mongo.module.home.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PullToRefreshRefreshViewHolder_ViewBinder implements ViewBinder<PullToRefreshRefreshViewHolder> {

    @Override
    public Unbinder bind(Finder finder, PullToRefreshRefreshViewHolder target, Object source) {
        return new PullToRefreshRefreshViewHolder_ViewBinding<>(target, finder, source);
    }
}
