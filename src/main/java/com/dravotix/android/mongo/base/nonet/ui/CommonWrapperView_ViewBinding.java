/*
 * Looks up CommonWrapperView's title bar, content root and no-network containers by id when
 * constructed, and sets them to null on unbind. After unbind the target is dropped, so a second
 * unbind throws.
 */
package com.dravotix.android.mongo.base.nonet.ui;

import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

public class CommonWrapperView_ViewBinding<T extends CommonWrapperView> implements Unbinder {
  public T target;

  public CommonWrapperView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not in the inflated layout or
    // the view is not a ViewGroup.
    target.mLayoutTitleBarContainer = finder.findRequiredViewAsType(source, R.id.layout_title_bar_container, "field 'mLayoutTitleBarContainer'", ViewGroup.class);
    target.mLayoutRootContainer = finder.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRootContainer'", ViewGroup.class);
    target.mLayoutNoNetContainer = finder.findRequiredViewAsType(source, R.id.layout_no_net_container, "field 'mLayoutNoNetContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutTitleBarContainer = null;
    target.mLayoutRootContainer = null;
    target.mLayoutNoNetContainer = null;

    this.target = null;
  }
}
