/*
 * Finds a service group's title text and its inner RecyclerView by id under source and stores them
 * in the holder. Unbind nulls both fields. A second unbind throws IllegalStateException.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

public class ShopDetailMoreServicesAdapter$ViewHolder_ViewBinding<T extends ShopDetailMoreServicesAdapter.ViewHolder> implements Unbinder {
  public T target;

  public ShopDetailMoreServicesAdapter$ViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.mGroupTitle = finder.findRequiredViewAsType(source, R.id.shop_detail_services_dlg_list_item_title_tv, "field 'mGroupTitle'", TextView.class);
    // The holder constructor gives this inner list its layout manager and adapter, so the list
    // must be found here first.
    target.mRVServiceInGroup = finder.findRequiredViewAsType(source, R.id.shop_detail_services_dlg_list_item_ct_list_rv, "field 'mRVServiceInGroup'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupTitle = null;
    target.mRVServiceInGroup = null;

    this.target = null;
  }
}
