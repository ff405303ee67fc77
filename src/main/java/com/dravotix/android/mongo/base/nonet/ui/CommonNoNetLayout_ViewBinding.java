/*
 * Sets CommonNoNetLayout's two view fields from the source when constructed and clears them on
 * unbind. A binding can be cleared only once.
 */
package com.dravotix.android.mongo.base.nonet.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

public class CommonNoNetLayout_ViewBinding<T extends CommonNoNetLayout> implements Unbinder {
  public T target;

  public CommonNoNetLayout_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or the view has another type.
    target.mBtnNoNetRefresh = finder.findRequiredViewAsType(source, R.id.btn_no_net_refresh, "field 'mBtnNoNetRefresh'", TextView.class);
    target.mNoNetLayout = finder.findRequiredViewAsType(source, R.id.no_net_layout, "field 'mNoNetLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnNoNetRefresh = null;
    target.mNoNetLayout = null;

    this.target = null;
  }
}
