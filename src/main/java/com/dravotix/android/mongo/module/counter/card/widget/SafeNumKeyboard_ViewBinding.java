/*
 * Fills SafeNumKeyboard's mContainer, mTitle and mKeyBoard fields from the inflated layout by id,
 * and clears them again in unbind. The keyboard's code relies on these fields being set from its
 * constructor onward.
 */
package com.dravotix.android.mongo.module.counter.card.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

public class SafeNumKeyboard_ViewBinding<T extends SafeNumKeyboard> implements Unbinder {
    public T target;

    public SafeNumKeyboard_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view has another type, so the
        // layout must contain all three views.
        target.mContainer = finder.findRequiredViewAsType(source, R.id.safe_keyboard, "field 'mContainer'", LinearLayout.class);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.safe_keyboard_title, "field 'mTitle'", TextView.class);
        target.mKeyBoard = finder.findRequiredViewAsType(source, R.id.rv_safe_keyboard, "field 'mKeyBoard'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding works once; the target reference is cleared at the end, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.mTitle = null;
        target.mKeyBoard = null;

        this.target = null;
    }
}
