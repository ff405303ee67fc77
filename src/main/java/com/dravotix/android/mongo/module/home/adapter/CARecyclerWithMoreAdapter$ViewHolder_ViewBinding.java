/*
 * Resolves the five views of the ordinary products item layout into
 * CARecyclerWithMoreAdapter.ViewHolder when constructed, and nulls each of them on unbind.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class CARecyclerWithMoreAdapter$ViewHolder_ViewBinding<T extends CARecyclerWithMoreAdapter.ViewHolder> implements Unbinder {
  public T target;

  public CARecyclerWithMoreAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerMoreItem = finder.findRequiredViewAsType(source, R.id.ll_recycler_more_item, "field 'mRecyclerMoreItem'", LinearLayout.class);
    // The spacer needs no particular type, so it is fetched as a plain View without a type check.
    target.mLayoutSpace = finder.findRequiredView(source, R.id.layout_space, "field 'mLayoutSpace'");
    target.mIvImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", AutoloadImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise run after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerMoreItem = null;
    target.mLayoutSpace = null;
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvContent = null;

    // Clearing target last is what arms the guard above.
    this.target = null;
  }
}
