/*
 * Finds the photo, two labels, score text and rating bar of a more-engineers row by id under
 * source and stores them in the holder. Unbind nulls the same five fields. A second unbind on the
 * same binding throws IllegalStateException because target is already null.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class ShopDetailMoreEngineersAdapter$ViewHolder_ViewBinding<T extends ShopDetailMoreEngineersAdapter.ViewHolder> implements Unbinder {
  public T target;

  public ShopDetailMoreEngineersAdapter$ViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.mIvIcon = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_list_item_icn_iv, "field 'mIvIcon'", AutoloadImageView.class);
    target.mTvLabel1 = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_list_item_label1_tv, "field 'mTvLabel1'", TextView.class);
    target.mTvLabel2 = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_list_item_label2_tv, "field 'mTvLabel2'", TextView.class);
    target.mTvScore = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_list_item_score_tv, "field 'mTvScore'", TextView.class);
    // The row layout must contain this id as a RatingBar. A missing or differently typed view
    // makes the lookup fail while the holder is being built.
    target.mRating = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_list_item_rating_bar, "field 'mRating'", RatingBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvLabel1 = null;
    target.mTvLabel2 = null;
    target.mTvScore = null;
    target.mRating = null;

    this.target = null;
  }
}
