/*
 * Fills a CarExaminingLayout's abnormal, no-report and container fields with views looked up by ID
 * in the source, and clears them on unbind. The container lookup also checks that the view is a
 * SpringView.
 */
package com.dravotix.android.mongo.module.vehicle;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.liaoinstan.springview.widget.SpringView;
import com.dravotix.android.mongo.R;

public class CarExaminingLayout_ViewBinding<T extends CarExaminingLayout> implements Unbinder {
    public T target;

    public CarExaminingLayout_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mLayoutAbnormal = finder.findRequiredView(source, R.id.layout_abnormal, "field 'mLayoutAbnormal'");
        target.mLayoutNoReport = finder.findRequiredView(source, R.id.layout_no_report, "field 'mLayoutNoReport'");
        target.mContainer = finder.findRequiredViewAsType(source, R.id.sv_container, "field 'mContainer'", SpringView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutAbnormal = null;
        target.mLayoutNoReport = null;
        target.mContainer = null;

        this.target = null;
    }
}
