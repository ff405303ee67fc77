/*
 * Looks up the ten views of the shared A–D column layout by id and assigns them to a
 * TypeABCDViewHolder, then sets them back to null in unbind. The holder's three adapter fields and
 * its page listener carry no binding annotation, so they are neither set here nor cleared. A
 * missing id or a view of the wrong class makes the constructor throw from findRequiredViewAsType.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

public class ColumnAreaAdapter$TypeABCDViewHolder_ViewBinding<T extends ColumnAreaAdapter.TypeABCDViewHolder> implements Unbinder {
  public T target;

  public ColumnAreaAdapter$TypeABCDViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // mHomeItemColumn comes from an id named like a view pager but is bound as a LinearLayout.
    // onBind hides it when the column has no items.
    target.mHomeItemColumn = finder.findRequiredViewAsType(source, R.id.home_column_type_viewpager, "field 'mHomeItemColumn'", LinearLayout.class);
    target.mHomeColumnVp = finder.findRequiredViewAsType(source, R.id.home_column_viewpager, "field 'mHomeColumnVp'", ViewPager.class);
    target.mHomeColumnRecycler = finder.findRequiredViewAsType(source, R.id.home_column_recycler_view, "field 'mHomeColumnRecycler'", RecyclerView.class);
    // mTypeMore and mTypeCount are the two right-hand header parts. onBind shows mTypeMore through
    // clickTypeMore, and shows mTypeCount only for type A.
    target.mTypeMore = finder.findRequiredViewAsType(source, R.id.view_pager_ll_right_type_more, "field 'mTypeMore'", LinearLayout.class);
    target.mTypeCount = finder.findRequiredViewAsType(source, R.id.view_pager_ll_right_type_count, "field 'mTypeCount'", LinearLayout.class);
    // The page counter texts, written by onBind and by mPageChangeListener.
    target.mTvCurrent = finder.findRequiredViewAsType(source, R.id.tv__count_current, "field 'mTvCurrent'", TextView.class);
    target.mTvTotal = finder.findRequiredViewAsType(source, R.id.tv__count_total, "field 'mTvTotal'", TextView.class);
    target.mTopHead = finder.findRequiredViewAsType(source, R.id.viewpager_tv_top_head, "field 'mTopHead'", TextView.class);
    target.mTopSubHeading = finder.findRequiredViewAsType(source, R.id.view_pager_tv_top_subheading, "field 'mTopSubHeading'", TextView.class);
    target.mRlColumnTop = finder.findRequiredViewAsType(source, R.id.rl_column_top, "field 'mRlColumnTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeItemColumn = null;
    target.mHomeColumnVp = null;
    target.mHomeColumnRecycler = null;
    target.mTypeMore = null;
    target.mTypeCount = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
    target.mTopHead = null;
    target.mTopSubHeading = null;
    target.mRlColumnTop = null;

    this.target = null;
  }
}
