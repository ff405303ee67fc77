/*
 * Looks up each annotated view of ReportDirEntryHolder by id, requiring that it exists and matches
 * its type, and assigns it to the holder's fields. It also wires the item layout's click to
 * onClick; unbind() reverses all of this.
 */
package com.dravotix.android.mongo.module.vehicle.examining;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ReportDirEntryHolder_ViewBinding<T extends ReportDirEntryHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can remove the click listener from the item layout.
   */
  private View view2131821411;

  public ReportDirEntryHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvExamineTitle = finder.findRequiredViewAsType(source, R.id.tv_examine_title, "field 'mTvExamineTitle'", TextView.class);
    target.mTvExamineTag = finder.findRequiredViewAsType(source, R.id.tv_examine_tag, "field 'mTvExamineTag'", TextView.class);
    target.mCbShowDetails = finder.findRequiredViewAsType(source, R.id.cb_show_details, "field 'mCbShowDetails'", CheckBox.class);
    target.mLayoutExamineDetails = finder.findRequiredViewAsType(source, R.id.layout_examine_details, "field 'mLayoutExamineDetails'", ExpandableLayout.class);
    target.mRvEntries = finder.findRequiredViewAsType(source, R.id.rv_es, "field 'mRvEntries'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.layout_examine_item, "method 'onClick'");
    view2131821411 = view;
    // Uses a debouncing listener, so taps in quick succession are not each passed on to the row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvExamineTitle = null;
    target.mTvExamineTag = null;
    target.mCbShowDetails = null;
    target.mLayoutExamineDetails = null;
    target.mRvEntries = null;

    view2131821411.setOnClickListener(null);
    view2131821411 = null;

    this.target = null;
  }
}
