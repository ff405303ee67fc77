/*
 * Carries one ad slot's display and navigation strings, each empty by default. The order field is
 * a String here. toString returns CXJsonUtil.toJson of this object.
 */
package com.dravotix.cxj.repository.remote.model.response.home;

import com.dravotix.android.util.CXJsonUtil;

import java.io.Serializable;

/**
 * 广告位
 */
public class HomeAdver implements Serializable {

  public String isNative = "";
  public String isLogin = "";
  public String title = "";
  public String imgurl = "";
  public String effectived = "";
  public String activityCode = "";
  public String action = "";
  public String desc = "";
  public String order = "";

  @Override
  public String toString() {
    return CXJsonUtil.toJson(this);
  }
}
