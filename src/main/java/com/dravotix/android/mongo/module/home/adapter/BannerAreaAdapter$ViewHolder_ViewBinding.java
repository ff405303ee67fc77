/*
 * Looks up the single banner image view by id into the holder's field on construction, and clears
 * that field on unbind so the holder stops referencing it.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class BannerAreaAdapter$ViewHolder_ViewBinding<T extends BannerAreaAdapter.ViewHolder> implements Unbinder {
  public T target;

  public BannerAreaAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAivBanner = finder.findRequiredViewAsType(source, R.id.aiv_banner, "field 'mAivBanner'", AutoloadImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAivBanner = null;

    this.target = null;
  }
}
