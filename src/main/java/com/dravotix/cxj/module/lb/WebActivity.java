/*
 * Subclasses CXJBaseActivity without adding or overriding any member.
 */
package com.dravotix.cxj.module.lb;

import com.dravotix.cxj.library.base.CXJBaseActivity;

public class WebActivity extends CXJBaseActivity{

}
