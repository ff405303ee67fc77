/*
 * Serializable record of a guide entry: target page code and name, model id, text, image address,
 * timestamps as strings, and boolean actived and deleted flags that default to false.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class UnloginUserBannerInfo implements Serializable {

    private static final long serialVersionUID = 1074201014551269758L;
    public String level;     //引导level
    public String channel;     //测试片发布消息频道
    public String code;     //被引导页面code
    public String name;     //被引导页面名称
    public String vid;     //车型id
    public String text;     //引导文字
    public String imgurl;     //跳转图片地址
    public String description;     // 引导描述
    public String createdDatetime;
    public String updatedDatetime;
    public boolean actived;
    public boolean deleted;


}
