/*
 * Hands the view-binding framework a binding object for a card item holder, made from the finder,
 * holder and source view.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardLayout$Adapter$ViewHolder_ViewBinder implements ViewBinder<CardLayout.Adapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CardLayout.Adapter.ViewHolder target, Object source) {
    return new CardLayout$Adapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
