/*
 * Hands ButterKnife a HomeFragment_ViewBinding that fills the fragment's view fields from the
 * source.
 */
package com.dravotix.android.mongo.module.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * View绑定器, 由Android Annotation Processing Tool(APT)自动生成
 *
 */
public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
    @Override
    public Unbinder bind(Finder finder, HomeFragment target, Object source) {
        // The returned Unbinder is what clears those fields later.
        return new HomeFragment_ViewBinding<>(target, finder, source);
    }
}
