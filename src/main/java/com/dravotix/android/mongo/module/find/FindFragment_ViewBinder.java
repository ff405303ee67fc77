/*
 * Links FindFragment to ButterKnife: bind returns a new FindFragment_ViewBinding for the target,
 * the finder and the source view.
 */
package com.dravotix.android.mongo.module.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindFragment_ViewBinder implements ViewBinder<FindFragment> {
  @Override public Unbinder bind(Finder finder, final FindFragment target, Object source) {
    return new FindFragment_ViewBinding<>(target, finder, source);
  }
}
