/*
 * Plain bean for an IM login: app id, init and expiry times, encrypted and plain user ids, and a
 * user signature. Each of the six private fields has one getter and one setter. The ints start at
 * 0 and the strings at null.
 */
package com.dravotix.cxj.repository.remote.model.response.im;

/**
 * IM account
 */
public class IMAccount {

  /**
   * The units are not defined here, and a value is only stored.
   */
  private int expireTime;
  private int initTime;
  private int appId;
  //AES 加密的用户Id
  private String AESUser;
  //未加密的用户Id
  private String identifierUser;
  //对于个人用户：userSign；对于员工和商家：正式返回空
  private String userSign;

  public String getAESUser() {
    return AESUser;
  }

  public int getAppId() {
    return appId;
  }

  public int getExpireTime() {
    return expireTime;
  }

  public String getIdentifierUser() {
    return identifierUser;
  }

  public int getInitTime() {
    return initTime;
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

  public void setIdentifierUser(String identifierUser) {
    this.identifierUser = identifierUser;
  }

  public void setInitTime(int initTime) {
    this.initTime = initTime;
  }

  public void setUserSign(String userSign) {
    this.userSign = userSign;
  }
}
