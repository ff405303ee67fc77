/*
 * Same IM login bean as IMAccount, plus a group id and a list of staff positions. Each of the
 * eight private fields has a getter and a setter. The ints start at 0, and the strings and list at
 * null.
 */
package com.dravotix.cxj.repository.remote.model.response.im;

import java.util.ArrayList;
import java.util.List;

/**
 * IM group
 */
public class IMGroup {
  private int expireTime;
  private int initTime;
  private int appId;
  //AES 加密的用户Id
  private String AESUser;
  //未加密的用户Id
  private String identifierUser;
  //对于个人用户：userSign；对于员工和商家：正式返回空
  private String userSign;
  //IM群组ID[ 商家和员工：CXJ_群组ID  个人：为空]
  private String groupId;
  //岗位[可为空]（list)
  private ArrayList<String> staffPositions;

  public String getAESUser() {
    return AESUser;
  }

  public int getAppId() {
    return appId;
  }

  public int getExpireTime() {
    return expireTime;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getIdentifierUser() {
    return identifierUser;
  }

  public int getInitTime() {
    return initTime;
  }

  /**
   * Returns the stored list itself, not a copy, so changes made through it reach this object. It
   * is null until setStaffPositions is called.
   */
  public List<String> getStaffPositions() {
    return staffPositions;
  }

  public String getUserSign() {
    return userSign;
  }

  public void setAESUser(String AESUser) {
    this.AESUser = AESUser;
  }

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public void setExpireTime(int expireTime) {
    this.expireTime = expireTime;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setIdentifierUser(String identifierUser) {
    this.identifierUser = identifierUser;
  }

  public void setInitTime(int initTime) {
    this.initTime = initTime;
  }

  /**
   * Keeps the caller's list by reference, so later changes the caller makes show up here.
   */
  public void setStaffPositions(ArrayList<String> staffPositions) {
    this.staffPositions = staffPositions;
  }

  public void setUserSign(String userSign) {
    this.userSign = userSign;
  }
}
