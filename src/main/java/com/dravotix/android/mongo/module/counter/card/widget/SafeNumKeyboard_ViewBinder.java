/*
 * ButterKnife entry point that hands the keyboard and its view source to a new
 * SafeNumKeyboard_ViewBinding, which fills the fields.
 */
package com.dravotix.android.mongo.module.counter.card.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SafeNumKeyboard_ViewBinder implements ViewBinder<SafeNumKeyboard> {
    @Override
    public Unbinder bind(Finder finder, SafeNumKeyboard target, Object source) {
        return new SafeNumKeyboard_ViewBinding<>(target, finder, source);
    }
}
