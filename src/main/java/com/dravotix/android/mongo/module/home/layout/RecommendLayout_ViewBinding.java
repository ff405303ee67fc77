package com.dravotix.android.mongo.module.home.layout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;

/**
 * Fills RecommendLayout's bound view field on construction and nulls it again on unbind.
 */
public class RecommendLayout_ViewBinding<T extends RecommendLayout> implements Unbinder {
    protected T target;

    public RecommendLayout_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mRvRecommend = finder.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRvRecommend = null;
        this.target = null;
    }
}
