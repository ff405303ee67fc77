/*
 * Finds the card stack view by id and stores it in the layout's field, then clears it again on
 * unbind; a second unbind throws because the target is gone.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.stacklayout.StackLayout;

public class CardLayout_ViewBinding<T extends CardLayout> implements Unbinder {
  public T target;

  public CardLayout_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails at once if the layout has no view with this id or it is not a StackLayout.
    target.mSlCard = finder.findRequiredViewAsType(source, R.id.sl_card, "field 'mSlCard'", StackLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSlCard = null;

    this.target = null;
  }
}
