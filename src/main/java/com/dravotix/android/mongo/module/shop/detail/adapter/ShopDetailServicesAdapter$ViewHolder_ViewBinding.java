/*
 * Fills the icon and title fields of a ShopDetailServicesAdapter.ViewHolder from its item view and
 * clears them on unbind. target holds the holder in between and is null after unbinding.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class ShopDetailServicesAdapter$ViewHolder_ViewBinding<T extends ShopDetailServicesAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;
  
  public ShopDetailServicesAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // Both lookups are required and typed: a missing id or a view of the wrong class makes the
    // finder throw, naming the field from the quoted text.
    target.mIvIcon = ((AutoloadImageView)finder.findRequiredViewAsType(source, R.id.shop_detail_services_list_item_iv, "field 'mIvIcon'", AutoloadImageView.class));
    target.mTvTitle = ((TextView)finder.findRequiredViewAsType(source, R.id.shop_detail_services_list_item_label_tv, "field 'mTvTitle'", TextView.class));
  }
  
  public void unbind()
  {
    Object target = this.target;
    if (target == null) {
      // Unbinding twice throws, because target is already null after the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    ((ShopDetailServicesAdapter.ViewHolder)target).mIvIcon = null;
    ((ShopDetailServicesAdapter.ViewHolder)target).mTvTitle = null;
    this.target = null;
  }
}
