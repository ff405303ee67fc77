/*
 * Abstract source of a screen's views: subclasses must supply a root view and may supply a title
 * bar or a no-network view (null by default). The layout is linear unless overridden, and the
 * parent group is set from outside.
 */
package com.dravotix.android.mongo;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewProvider {
    private ViewGroup mViewParent;

    public enum LayoutStyle {
        LINEAR,     // 线性布局
        FRAME,      // 帧布局
    }

    public LayoutStyle getLayoutStyle() {
        return LayoutStyle.LINEAR;
    }

    public ViewGroup getViewParent() {
        return mViewParent;
    }

    public void setViewParent(ViewGroup viewParent) {
        mViewParent = viewParent;
    }

    abstract public View getRootView();

    public View getTitleBar() {
        return null;
    }
    public View getLayoutNoNet(){
        return null;
    }
}
