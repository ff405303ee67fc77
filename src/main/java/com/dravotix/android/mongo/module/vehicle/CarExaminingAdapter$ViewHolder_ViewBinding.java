/*
 * Fills the five TextView fields of a CarExaminingAdapter.ViewHolder by view id, looking them up
 * in source through finder, and nulls them again on unbind. It keeps the target so that unbind can
 * clear it exactly once.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

public class CarExaminingAdapter$ViewHolder_ViewBinding<T extends CarExaminingAdapter.ViewHolder> implements Unbinder {
    public T target;

    public CarExaminingAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the
        // quoted field name is used in that error.
        target.mTvExamineTime = finder.findRequiredViewAsType(source, R.id.tv_examine_time, "field 'mTvExamineTime'", TextView.class);
        target.mTvStoreName = finder.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        target.mTvMileage = finder.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
        target.mTvUnsafeCount = finder.findRequiredViewAsType(source, R.id.tv_unsafe_count, "field 'mTvUnsafeCount'", TextView.class);
        target.mTvWarningTips = finder.findRequiredViewAsType(source, R.id.tv_warning_tips, "field 'mTvWarningTips'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvExamineTime = null;
        target.mTvStoreName = null;
        target.mTvMileage = null;
        target.mTvUnsafeCount = null;
        target.mTvWarningTips = null;

        this.target = null;
    }
}
