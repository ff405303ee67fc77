// Stand-in for SwipeMenuListView (com.baoyz, not served): a ListView whose rows carry a menu built by the
// creator; the swipe gesture is left out, a tap on a menu button arrives through performMenuItemClick.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** The menu of the row at position, or null without a creator. */
    public SwipeMenu getMenu(int position) {
        if (mMenuCreator == null) {
            return null;
        }
        SwipeMenu menu = new SwipeMenu(getContext());
        if (getAdapter() != null && position < getAdapter().getCount()) {
            menu.setViewType(getAdapter().getItemViewType(position));
        }
        mMenuCreator.create(menu);
        return menu;
    }

    /** A tap on button index of the menu opened on the row at position. */
    public boolean performMenuItemClick(int position, int index) {
        SwipeMenu menu = getMenu(position);
        if (menu == null || mOnMenuItemClickListener == null || index >= menu.getMenuItems().size()) {
            return false;
        }
        return mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
    }
}
