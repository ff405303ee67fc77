/*
 * The ButterKnife runtime calls this to bind a HelpActivity; no resources are passed because the
 * activity binds only views.
 */
package com.dravotix.android.mongo.module.help;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder<HelpActivity> {
  @Override
  public Unbinder bind(final Finder finder, final HelpActivity target, Object source) {
    return new HelpActivity_ViewBinding<>(target, finder, source);
  }
}
