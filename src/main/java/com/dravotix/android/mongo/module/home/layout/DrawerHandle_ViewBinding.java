package com.dravotix.android.mongo.module.home.layout;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

/**
 * Fills DrawerHandle's bound view field on construction and nulls it again on unbind.
 */
public class DrawerHandle_ViewBinding<T extends DrawerHandle> implements Unbinder {
    protected T target;

    public DrawerHandle_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mIvBtn = finder.findRequiredViewAsType(source, R.id.iv_btn, "field 'mIvBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvBtn = null;
        this.target = null;
    }
}
