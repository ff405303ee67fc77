// Stand-in for SwipeMenuListView (com.baoyz, not served): one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context mContext;
    private String title;
    private Drawable icon;
    private Drawable background;
    private int titleColor;
    private int titleSize;
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setIcon(int resId) { this.icon = mContext.getResources().getDrawable(resId); }
    public void setIcon(Drawable icon) { this.icon = icon; }
    public Drawable getIcon() { return icon; }
    public void setBackground(Drawable background) { this.background = background; }
    public Drawable getBackground() { return background; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public int getTitleColor() { return titleColor; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public int getTitleSize() { return titleSize; }
    public void setWidth(int width) { this.width = width; }
    public int getWidth() { return width; }
}
