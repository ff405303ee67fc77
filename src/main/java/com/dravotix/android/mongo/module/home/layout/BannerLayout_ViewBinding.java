package com.dravotix.android.mongo.module.home.layout;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

/**
 * Fills BannerLayout's bound view field on construction and nulls it again on unbind.
 */
public class BannerLayout_ViewBinding<T extends BannerLayout> implements Unbinder {
    protected T target;

    public BannerLayout_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.segmentLayout = finder.findRequiredViewAsType(source, R.id.layout_segment, "field 'segmentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.segmentLayout = null;
        this.target = null;
    }
}
