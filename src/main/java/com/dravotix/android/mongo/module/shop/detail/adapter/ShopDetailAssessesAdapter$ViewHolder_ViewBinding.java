/*
 * Fills the seven view fields of a ShopDetailAssessesAdapter.ViewHolder from one assess item view
 * and clears them on unbind. target keeps the holder between those calls and is null afterwards.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.expandable.ExpandableTextView;

public class ShopDetailAssessesAdapter$ViewHolder_ViewBinding<T extends ShopDetailAssessesAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;
  
  public ShopDetailAssessesAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // Each lookup is required and typed: a missing id or a view of another class makes the finder
    // throw, naming the field from the quoted text. The item layout must therefore keep all seven
    // ids with these view types.
    target.mIVInterval = ((ImageView)finder.findRequiredViewAsType(source, R.id.shop_detail_comments_item_interval_iv, "field 'mIVInterval'", ImageView.class));
    target.mTvPhone = ((TextView)finder.findRequiredViewAsType(source, R.id.shop_detail_comments_item_phone_tv, "field 'mTvPhone'", TextView.class));
    target.mTvCarInfo = ((TextView)finder.findRequiredViewAsType(source, R.id.shop_detail_comments_item_label_tv, "field 'mTvCarInfo'", TextView.class));
    target.mRBScore = ((RatingBar)finder.findRequiredViewAsType(source, R.id.shop_detail_comments_item_rating_rb, "field 'mRBScore'", RatingBar.class));
    // The content view must be an ExpandableTextView, since the holder calls its position-aware
    // setText and its canCollapse.
    target.mTvAssessContent = ((ExpandableTextView)finder.findRequiredViewAsType(source, R.id.shop_detail_comments_item_content_tv, "field 'mTvAssessContent'", ExpandableTextView.class));
    target.mTVCrtTime = ((TextView)finder.findRequiredViewAsType(source, R.id.shop_detail_comments_item_createtime_tv, "field 'mTVCrtTime'", TextView.class));
    target.mRVhiQual = ((ImageView)finder.findRequiredViewAsType(source, R.id.shop_detail_comments_item_high_quality_iv, "field 'mRVhiQual'", ImageView.class));
  }
  
  /**
   * Nulls every bound field so the holder no longer references the item's views.
   */
  public void unbind()
  {
    Object target = this.target;
    if (target == null) {
      // Calling unbind again after target was cleared throws rather than doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    ((ShopDetailAssessesAdapter.ViewHolder)target).mIVInterval = null;
    ((ShopDetailAssessesAdapter.ViewHolder)target).mTvPhone = null;
    ((ShopDetailAssessesAdapter.ViewHolder)target).mTvCarInfo = null;
    ((ShopDetailAssessesAdapter.ViewHolder)target).mRBScore = null;
    ((ShopDetailAssessesAdapter.ViewHolder)target).mTvAssessContent = null;
    ((ShopDetailAssessesAdapter.ViewHolder)target).mTVCrtTime = null;
    ((ShopDetailAssessesAdapter.ViewHolder)target).mRVhiQual = null;
    this.target = null;
  }
}
