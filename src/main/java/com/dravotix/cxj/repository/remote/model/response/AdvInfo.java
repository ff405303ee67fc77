/*
 * Serializable record of one advertisement entry whose fields, flags and times included, are all
 * strings. toString lists all ten fields, with null shown for unset ones.
 */
package com.dravotix.cxj.repository.remote.model.response;

import java.io.Serializable;

public class AdvInfo implements Serializable {

    public String filePath;         //文件url
    public String advertId;         //广告id
    public String startDate;        //开始时间
    public String endDate;          //结束时间
    public String fileType;         //文件类型
    public String isLogin;          //是否需要登录态
    /**
     * Has no comment in the source, and its meaning is not shown here.
     */
    public String isNative;
    public String action;           //跳转下一链url
    public String showTime;         //显示时间
    public String pic;              //本地pic

    @Override
    public String toString() {
        // Print order differs from declaration order, since advertId comes before filePath.
        return "AdvInfo [    advertId  = " + advertId + ", filePath  = " + filePath + ", startDate = " + startDate + ", endDate   = "
                        + endDate + ", fileType  = " + fileType + ", isLogin   = " + isLogin + ", isNative  = " + isNative + ", action = "
                        + action + ", showTime = " + showTime + ", pic = " + pic + "]";
    }
}
