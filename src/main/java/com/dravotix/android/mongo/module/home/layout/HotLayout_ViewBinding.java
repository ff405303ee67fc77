package com.dravotix.android.mongo.module.home.layout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

/**
 * Fills HotLayout's bound view field on construction and nulls it again on unbind.
 */
public class HotLayout_ViewBinding<T extends HotLayout> implements Unbinder {
    protected T target;

    public HotLayout_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mRvHot = finder.findRequiredViewAsType(source, R.id.rv_hot, "field 'mRvHot'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRvHot = null;
        this.target = null;
    }
}
