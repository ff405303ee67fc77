/*
 * Connects a CAViewPagerAdapter.ViewHolder to its page layout. The constructor looks up the four
 * views by id through Finder and stores them in the holder's public fields, and unbind sets those
 * fields back to null.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class CAViewPagerAdapter$ViewHolder_ViewBinding<T extends CAViewPagerAdapter.ViewHolder> implements Unbinder {
  public T target;

  public CAViewPagerAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or its view is not of the
    // given class, and the quoted field name goes into that error.
    target.mPageItem = finder.findRequiredViewAsType(source, R.id.ll_page_item, "field 'mPageItem'", LinearLayout.class);
    target.mIvItemColumn = finder.findRequiredViewAsType(source, R.id.iv_item_column, "field 'mIvItemColumn'", AutoloadImageView.class);
    target.mTvBottomHead = finder.findRequiredViewAsType(source, R.id.tv_bottom_head, "field 'mTvBottomHead'", TextView.class);
    target.mTvBottomSubHeading = finder.findRequiredViewAsType(source, R.id.tv_bottom_subheading, "field 'mTvBottomSubHeading'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPageItem = null;
    target.mIvItemColumn = null;
    target.mTvBottomHead = null;
    target.mTvBottomSubHeading = null;

    this.target = null;
  }
}
