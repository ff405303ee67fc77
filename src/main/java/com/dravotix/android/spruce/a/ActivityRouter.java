package com.dravotix.android.spruce.a;

import com.dravotix.cxj.library.utils.CXJRouter;

/**
 * The page navigator under the name its older callers use; CXJRouter does the work.
 */
public class ActivityRouter extends CXJRouter {
}
