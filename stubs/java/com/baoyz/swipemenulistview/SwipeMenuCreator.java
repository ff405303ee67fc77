// Stand-in for SwipeMenuListView (com.baoyz, not served): builds the menu of one row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
