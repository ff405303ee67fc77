/*
 * Base home-page entry with icon, name, routing, login-check and display-status strings, all empty
 * by default. Both order fields are boxed Integers starting at 0.
 */
package com.dravotix.cxj.repository.remote.model.response.home;

import java.io.Serializable;

public class HomeBaseInfo implements Serializable {

  /** 图标 图片链接 */
  public String icon = "";
  /** 图标名称 */
  public String iconName = "";
  /** 是否为主app内页 */
  public String isNative = "";
  /** 跳转路由 */
  public String action = "";
  /** 描述 */
  public String desc = "";
  /**
   * A boxed Integer, so it can hold null if assigned one, and toString then prints "null".
   */
  public Integer order = 0;
  /** 服务分类 0:车险 1:车品 2:车服务 3:车救援 4:车养护 5:其他 */
  @Deprecated
  public String serviceKind = "";
  /** 跳转时是否检测登录: 0/不检测登陆  1/检测登陆 */
  public String isLogin = "";
  /** 首页广告位排序 */
  public Integer detailOrder = 0;
  /** 在首页展示状态 */
  public String homePShowStatus = "";
  /** 在更多服务展示状态 */
  public String moreServiceShowStatus = "";

  /**
   * Prints all eleven fields declared here. Subclasses that do not override this, such as
   * HomeBannerInfo, still print "HomeBaseInfo [" and leave out their own fields.
   */
  @Override
  public String toString() {
    return "HomeBaseInfo ["
        + "icon = " + icon
        + ", iconName = " + iconName
        + ", isNative = " + isNative
        + ", action = " + action
        + ", desc = " + desc
        + ", order = " + order
        + ", serviceKind = " + serviceKind
        + ", isLogin = " + isLogin
        + ", detailOrder = " + detailOrder
        + ", homePShowStatus = " + homePShowStatus
        + ", moreServiceShowStatus = " + moreServiceShowStatus
        + "]";
  }
}
