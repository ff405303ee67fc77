package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of the order's review page (CommentActivity), a web page that asks nothing of the app. */
public class CommentModel extends PanelViewModel {
}
