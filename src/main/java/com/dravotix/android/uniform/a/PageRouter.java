package com.dravotix.android.uniform.a;

import com.dravotix.cxj.library.utils.CXJRouter;

/**
 * The page navigator under the name its older callers use; CXJRouter does the work.
 */
public class PageRouter extends CXJRouter {
}
