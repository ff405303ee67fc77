/*
 * Fills StoreLayout's store list and tips views from the source through the finder, and clears
 * both fields on unbind.
 */
package com.dravotix.android.mongo.module.home.layout;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

public class StoreLayout_ViewBinding<T extends StoreLayout> implements Unbinder {
    protected T target;

    public StoreLayout_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, naming
        // the field in its message.
        target.mRvStores = finder.findRequiredViewAsType(source, R.id.rv_store, "field 'mRvStores'", RecyclerView.class);

        target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvStores = null;

        target.mTvTips = null;

        this.target = null;
    }
}
