/*
 * Fills FindCategoryLayout's bound fields: it looks up the dot container by id, failing if the
 * container is absent or of the wrong type, and reads the indicator padding. unbind clears only
 * the view reference.
 */
package com.dravotix.android.mongo.module.find.layout;

import android.content.res.Resources;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

public class FindCategoryLayout_ViewBinding<T extends FindCategoryLayout> implements Unbinder {
  public T target;

  public FindCategoryLayout_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;
    target.segmentLayout = finder.findRequiredViewAsType(source, R.id.segment_layout, "field 'segmentLayout'", LinearLayout.class);
    // Converts the dimension to whole pixels, so the padding is an integer pixel count.
    target.mIndicatorPadding = res.getDimensionPixelSize(R.dimen.find_category_indicator_padding);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.segmentLayout = null;

    this.target = null;
  }
}
