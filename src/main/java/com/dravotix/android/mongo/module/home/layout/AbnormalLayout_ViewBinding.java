/*
 * The constructor finds layout_no_net in source and stores it in the target's mLayoutNoNet. unbind
 * later nulls both that field and the target reference.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.component.nonet.CommonNoNetLayout;

public class AbnormalLayout_ViewBinding<T extends AbnormalLayout> implements Unbinder {
  public T target;

  public AbnormalLayout_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLayoutNoNet = finder.findRequiredViewAsType(source, R.id.layout_no_net, "field 'mLayoutNoNet'", CommonNoNetLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutNoNet = null;

    this.target = null;
  }
}
