/*
 * Hands ButterKnife the factory for ServiceAreaAdapter.ViewHolder bindings: bind builds a
 * ServiceAreaAdapter$ViewHolder_ViewBinding, which performs the view lookups on the given source.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceAreaAdapter$ViewHolder_ViewBinder implements ViewBinder<ServiceAreaAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ServiceAreaAdapter.ViewHolder target, Object source) {
    return new ServiceAreaAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
