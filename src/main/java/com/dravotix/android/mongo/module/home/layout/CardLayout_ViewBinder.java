/*
 * Hands the view-binding framework a binding object for the card layout, made from the finder,
 * layout and source view.
 */
package com.dravotix.android.mongo.module.home.layout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardLayout_ViewBinder implements ViewBinder<CardLayout> {
  @Override
  public Unbinder bind(Finder finder, CardLayout target, Object source) {
    return new CardLayout_ViewBinding<>(target, finder, source);
  }
}
