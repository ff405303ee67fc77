/*
 * Builds a CounterPayByCardActivity_ViewBinding for the given activity and returns it as the
 * Unbinder that later clears those bindings.
 */
package com.dravotix.android.mongo.module.counter.card.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CounterPayByCardActivity_ViewBinder implements ViewBinder<CounterPayByCardActivity> {
  @Override
  public Unbinder bind(Finder finder, CounterPayByCardActivity target, Object source) {
    return new CounterPayByCardActivity_ViewBinding<>(target, finder, source);
  }
}
