/*
 * The ButterKnife runtime calls this to bind a FindCategoryLayout; it gets the source's Resources
 * so the binding can read dimensions.
 */
package com.dravotix.android.mongo.module.find.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindCategoryLayout_ViewBinder implements ViewBinder<FindCategoryLayout> {
  @Override
  public Unbinder bind(final Finder finder, final FindCategoryLayout target, Object source) {
    return new FindCategoryLayout_ViewBinding<>(target, finder, source, finder.getContext(source).getResources());
  }
}
