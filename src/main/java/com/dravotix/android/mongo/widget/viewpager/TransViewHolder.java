/*
 * A view holder that binds no data and carries an optional TransAdapter, which PageAnimTransformer
 * uses when this holder's itemView is transformed. It extends the raw BaseViewHolder type, so
 * onBind takes Object.
 */
package com.dravotix.android.mongo.widget.viewpager;

import android.view.View;

public class TransViewHolder extends BaseViewPagerAdapter.BaseViewHolder {
    public PageAnimTransformer.TransAdapter mTransAdapter;

    /**
     * Leaves mTransAdapter null, so PageAnimTransformer skips this page.
     */
    public TransViewHolder(View itemView) {
        super(itemView);
    }

    public TransViewHolder(View itemView, PageAnimTransformer.TransAdapter transAdapter) {
        super(itemView);
        mTransAdapter = transAdapter;
    }

    @Override
    public void onBind(Object o, int position) {

    }

    public PageAnimTransformer.TransAdapter getTransAdapter() {
        return mTransAdapter;
    }
}
