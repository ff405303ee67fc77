package com.dravotix.android.mongo.module.home.widget;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

/**
 * Fills the holder's loading image on construction and nulls it again on unbind.
 */
public class PullToRefreshRefreshViewHolder_ViewBinding<T extends PullToRefreshRefreshViewHolder> implements Unbinder {
    protected T target;

    public PullToRefreshRefreshViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mIvHomeHeaderLoading = finder.findRequiredViewAsType(source, R.id.iv_home_header_loading, "field 'mIvHomeHeaderLoading'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvHomeHeaderLoading = null;
        this.target = null;
    }
}
