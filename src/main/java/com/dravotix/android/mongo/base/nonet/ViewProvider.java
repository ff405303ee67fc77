/*
 * Supplies the views for a layout shown when there is no network. Subclasses must provide the root
 * view. They may override the title bar, the no-network view and the layout style, which default
 * to null, null and LINEAR.
 */
package com.dravotix.android.mongo.base.nonet;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewProvider {
    public ViewGroup mViewParent;

    public ViewGroup getViewParent() {
        return mViewParent;
    }

    public void setViewParent(ViewGroup viewParent) {
        mViewParent = viewParent;
    }

    public abstract View getRootView();

    public View getTitleBar() {
        return null;
    }

    public LayoutStyle getLayoutStyle() {
        return LayoutStyle.LINEAR;
    }

    public View getLayoutNoNet() {
        return null;
    }

    /**
     * 布局方式
     */
    public enum LayoutStyle {
        LINEAR, FRAME
    }
}
