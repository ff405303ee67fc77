/*
 * Fills a card item holder's four view fields by looking each one up by id in the source view, and
 * clears them again on unbind.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class CardLayout$Adapter$ViewHolder_ViewBinding<T extends CardLayout.Adapter.ViewHolder> implements Unbinder {
  public T target;

  public CardLayout$Adapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails at once if the id is missing or the view is of another type, so a
    // wrong layout shows up when the holder is created.
    target.mTvIndex = finder.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", AutoloadImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvIndex = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mIvBg = null;

    // Dropping the target marks the bindings as cleared for the check above.
    this.target = null;
  }
}
