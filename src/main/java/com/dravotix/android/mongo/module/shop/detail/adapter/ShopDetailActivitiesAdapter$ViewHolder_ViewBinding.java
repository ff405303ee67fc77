/*
 * Fills the two view fields of a ShopDetailActivitiesAdapter.ViewHolder from its item view and
 * clears them again on unbind. Between those two calls, target holds the holder, and it is null
 * once the holder is unbound.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class ShopDetailActivitiesAdapter$ViewHolder_ViewBinding<T extends ShopDetailActivitiesAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;
  
  public ShopDetailActivitiesAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // Both lookups are required: if the id is missing from source, the finder throws, and the
    // quoted field name is used in its message. The second lookup also checks that the view is an
    // AutoloadImageView.
    target.mVInterval = finder.findRequiredView(source, R.id.shop_detail_activitys_list_item_div_iv, "field 'mVInterval'");
    target.mIVimg = ((AutoloadImageView)finder.findRequiredViewAsType(source, R.id.shop_detail_activitys_list_item_img_iv, "field 'mIVimg'", AutoloadImageView.class));
  }
  
  public void unbind()
  {
    Object target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    ((ShopDetailActivitiesAdapter.ViewHolder)target).mVInterval = null;
    ((ShopDetailActivitiesAdapter.ViewHolder)target).mIVimg = null;
    this.target = null;
  }
}
