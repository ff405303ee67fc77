/*
 * Serializable holder for the string fields of one banner entry; BannerInfo keeps a list of these.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * @description Banner数据模型对象
 */
public class BannerImageInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 7405822369242837940L;

    public String vid;
    public String code;
    public String imgurl;
    public String text;
    public String desc;
    public String level;
}
