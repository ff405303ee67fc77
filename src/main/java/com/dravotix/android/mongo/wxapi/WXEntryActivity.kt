package com.dravotix.android.mongo.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * 微信第三方接口回调
 */
class WXEntryActivity : WXCallbackActivity()
