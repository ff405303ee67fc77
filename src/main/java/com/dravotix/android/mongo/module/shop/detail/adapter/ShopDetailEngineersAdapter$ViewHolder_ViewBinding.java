/*
 * Finds the seven views of an engineer row by id under source and stores them in the holder's
 * fields, and unbind sets the same fields back to null. The binding keeps the holder in target
 * until unbind. Unbind may run only once per binding.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class ShopDetailEngineersAdapter$ViewHolder_ViewBinding<T extends ShopDetailEngineersAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. Unbind sets it to null, which is how a second unbind is
   * detected and rejected.
   */
  public T target;

  public ShopDetailEngineersAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup must find a view of the named type under source. The quoted field name is only
    // used in the failure message when no such view exists.
    target.mIvIcon = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_list_item_icn_iv, "field 'mIvIcon'", AutoloadImageView.class);
    target.mTvLabel1 = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_list_item_label1_tv, "field 'mTvLabel1'", TextView.class);
    target.mTvLabel2 = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_list_item_label2_tv, "field 'mTvLabel2'", TextView.class);
    target.mTvScore = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_list_item_score_tv, "field 'mTvScore'", TextView.class);
    target.mTvGoodCommentRate = finder.findRequiredViewAsType(source, R.id.tv_good_comment_rate_number, "field 'mTvGoodCommentRate'", TextView.class);
    target.mTvGoodCommentSign = finder.findRequiredViewAsType(source, R.id.tv_good_comment_rate_sign, "field 'mTvGoodCommentSign'", TextView.class);
    target.mLineView = finder.findRequiredViewAsType(source, R.id.iv_line, "field 'mLineView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvLabel1 = null;
    target.mTvLabel2 = null;
    target.mTvScore = null;
    target.mTvGoodCommentRate = null;
    target.mTvGoodCommentSign = null;
    target.mLineView = null;

    this.target = null;
  }
}
