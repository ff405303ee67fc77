package com.dravotix.android.mongo.module.home.layout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

/**
 * Fills AdLayout's bound view field on construction and nulls it again on unbind.
 */
public class AdLayout_ViewBinding<T extends AdLayout> implements Unbinder {
    protected T target;

    public AdLayout_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mAdGroup = finder.findRequiredViewAsType(source, R.id.rv_group, "field 'mAdGroup'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mAdGroup = null;
        this.target = null;
    }
}
