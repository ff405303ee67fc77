package com.dravotix.android.spruce.navigation;

import com.dravotix.cxj.library.utils.CXJRouter;

/**
 * The page navigator under the name its older callers use; CXJRouter does the work.
 */
public class Navigator extends CXJRouter {
}
