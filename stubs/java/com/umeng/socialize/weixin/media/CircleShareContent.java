// Stand-in for the old Umeng social SDK (not served; sharing needs the WeChat client): a WeChat moments share,
// the same content as a WeChat friend share.
package com.umeng.socialize.weixin.media;

public class CircleShareContent extends WeiXinShareContent {
}
