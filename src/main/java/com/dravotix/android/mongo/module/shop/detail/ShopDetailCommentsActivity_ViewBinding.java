/*
 * Looks up the refresh layout and comment list by id and stores them in the activity's fields;
 * unbind clears both fields and the target.
 */
package com.dravotix.android.mongo.module.shop.detail;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dravotix.android.mongo.R;

public class ShopDetailCommentsActivity_ViewBinding<T extends ShopDetailCommentsActivity> implements Unbinder {
  protected T target;

  public ShopDetailCommentsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of another type; the quoted field name
    // goes into that error.
    target.mBRLayout = finder.findRequiredViewAsType(source, R.id.shop_detail_comments_list_page_refresh_view, "field 'mBRLayout'", BGARefreshLayout.class);
    target.mRVCommentsList = finder.findRequiredViewAsType(source, R.id.shop_detail_comments_list_page_rv, "field 'mRVCommentsList'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBRLayout = null;
    target.mRVCommentsList = null;

    this.target = null;
  }
}
