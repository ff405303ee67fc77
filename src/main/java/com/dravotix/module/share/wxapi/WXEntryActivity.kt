/*
 * Empty subclass of the Umeng WeChat callback activity, so all WeChat response handling is
 * inherited unchanged.
 */
package com.dravotix.module.share.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {

}
