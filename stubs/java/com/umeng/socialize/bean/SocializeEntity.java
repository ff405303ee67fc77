// Stand-in for the old Umeng social SDK (not served; sharing needs the WeChat client): what a finished share reports.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
