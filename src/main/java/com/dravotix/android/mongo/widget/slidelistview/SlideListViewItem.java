/*
 * Base for list rows; it holds the row view the adapter last bound.
 */
package com.dravotix.android.mongo.widget.slidelistview;

public class SlideListViewItem {
	
	public SlideItemView slideView;
	
	public SlideListViewItem(){
		
	}
	
}
