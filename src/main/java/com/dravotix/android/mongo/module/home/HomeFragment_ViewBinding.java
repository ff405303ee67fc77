/*
 * Fills HomeFragment's six view fields by resource id when constructed, and clears them in
 * unbind(). findRequiredViewAsType fails when a view with that id is missing from the source, so
 * the layout must contain all six. The target reference is kept only so that unbind() can null the
 * same fields.
 */
package com.dravotix.android.mongo.module.home;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.home.layout.AbnormalLayout;
import com.dravotix.android.mongo.module.home.layout.FloatIndication;
import com.dravotix.android.mongo.module.home.widget.titlepart.TitleBarViewPart;

/**
 * Binding封装器, 由Android Annotation Processing Tool(APT)自动生成
 *
 */

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    public T target;

    /**
     * Binding happens entirely in the constructor, so after construction every listed field on
     * target is non-null.
     */
    public HomeFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mTitle = finder.findRequiredViewAsType(source, R.id.tb_title, "field 'mTitle'", TitleBarViewPart.class);
        target.mAlAbnormal = finder.findRequiredViewAsType(source, R.id.al_abnormal, "field 'mAlAbnormal'", AbnormalLayout.class);
        target.mFIndication = finder.findRequiredViewAsType(source, R.id.fi_tips, "field 'mFIndication'", FloatIndication.class);
        target.mContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'mContent'", RecyclerView.class);
        target.mSrlRefresh = finder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SwipeRefreshLayout.class);
        target.mFlNormal = finder.findRequiredViewAsType(source,R.id.fl_normal,"field 'mFlNormal'",FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mAlAbnormal = null;
        target.mFIndication = null;
        target.mContent = null;
        target.mSrlRefresh = null;
        target.mFlNormal = null;

        // Dropping the reference marks this binding as spent and releases the fragment.
        this.target = null;
    }
}
