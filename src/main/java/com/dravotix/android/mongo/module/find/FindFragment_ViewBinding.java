/*
 * Binds a FindFragment's title bar, refresh layout, category and hot-recommend layouts and web
 * container to their views, and clears them again. The constructor must run before the fragment
 * reads those fields. Each field comes from a required lookup, so a layout missing any of the ids
 * fails at bind time rather than later.
 */
package com.dravotix.android.mongo.module.find;

import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.module.find.layout.FindCategoryLayout;
import com.dravotix.android.mongo.module.find.layout.FindHotLayout;
import com.dravotix.hybird.R;
import com.dravotix.android.widget.titlebar.CXTitleBar;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  public T target;



  /**
   * Assigns all five fields in one pass. The quoted field names only label the failure raised when
   * a lookup finds no view or a view of the wrong type.
   */
  public FindFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The title bar id comes from com.dravotix.hybird.R, while the other four come from
    // com.dravotix.android.mongo.R.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CXTitleBar.class);
    target.mSrlRefresh = finder.findRequiredViewAsType(source, com.dravotix.android.mongo.R.id.srl_refresh, "field 'mSrlRefresh'", SwipeRefreshLayout.class);
    target.mLayoutFindCategory = finder.findRequiredViewAsType(source, com.dravotix.android.mongo.R.id.layout_find_category, "field 'mLayoutFindCategory'", FindCategoryLayout.class);
    target.mLayoutHots = finder.findRequiredViewAsType(source, com.dravotix.android.mongo.R.id.layout_find_hot_recommend, "field 'mLayoutHots'", FindHotLayout.class);
    target.mWebContainer = finder.findRequiredViewAsType(source, com.dravotix.android.mongo.R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbinding is allowed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mSrlRefresh = null;
    target.mLayoutFindCategory = null;
    target.mLayoutHots = null;
    target.mWebContainer = null;

    this.target = null;
  }

}
