/*
 * Binds the three views of the G column layout (the section container, its list and its title) to
 * a TypeGViewHolder by id, and nulls them again in unbind.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

public class ColumnAreaAdapter$TypeGViewHolder_ViewBinding<T extends ColumnAreaAdapter.TypeGViewHolder> implements Unbinder {
  public T target;

  public ColumnAreaAdapter$TypeGViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLinearLayoutBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom_more, "field 'mLinearLayoutBottom'", LinearLayout.class);
    // The field keeps the spelling mRvCoommon, so the holder and this binding must be renamed
    // together.
    target.mRvCoommon = finder.findRequiredViewAsType(source, R.id.rv_home_bottom, "field 'mRvCoommon'", RecyclerView.class);
    target.mDecorTv = finder.findRequiredViewAsType(source, R.id.decor_tv_title, "field 'mDecorTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearLayoutBottom = null;
    target.mRvCoommon = null;
    target.mDecorTv = null;

    this.target = null;
  }
}
