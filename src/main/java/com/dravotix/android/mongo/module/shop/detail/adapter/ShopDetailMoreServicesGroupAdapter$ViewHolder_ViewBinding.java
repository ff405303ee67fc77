/*
 * Finds a service item's icon and label by id under source, stores them in the holder, and nulls
 * them on unbind. A second unbind throws IllegalStateException because target is already cleared.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class ShopDetailMoreServicesGroupAdapter$ViewHolder_ViewBinding<T extends ShopDetailMoreServicesGroupAdapter.ViewHolder> implements Unbinder {
  public T target;

  public ShopDetailMoreServicesGroupAdapter$ViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    // Both lookups fail while the holder is created if the row layout lacks a view with that id
    // and type.
    target.mIVIcon = finder.findRequiredViewAsType(source, R.id.shop_detail_services_dlg_list_item_ct_list_item_icn_iv, "field 'mIVIcon'", AutoloadImageView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.shop_detail_services_dlg_list_item_ct_list_item_label_tv, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIVIcon = null;
    target.mTvContent = null;

    this.target = null;
  }
}
