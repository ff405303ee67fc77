/*
 * Assigns the banner image view found in the holder's item view to the holder, and clears that
 * field on unbind.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class AdAreaAdapter$ViewHolder_ViewBinding<T extends AdAreaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AdAreaAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAivBanner = finder.findRequiredViewAsType(source, R.id.aiv_banner, "field 'mAivBanner'", AutoloadImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once: the first call drops the holder reference, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAivBanner = null;

    this.target = null;
  }
}
