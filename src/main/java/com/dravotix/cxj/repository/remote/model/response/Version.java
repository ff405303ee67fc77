/*
 * Serializable description of an available app update, with its name, summary, version number,
 * details, download address and size held as strings and requireFlag held as an int.
 */
package com.dravotix.cxj.repository.remote.model.response;

import java.io.Serializable;

public class Version implements Serializable {

    public String appName = "";     //App程序名
    public String content = "";     //更新简述
    public String verNo = "";       //版本号
    public String desc = "";        //更新详情
    public String url = "";         //更新下载地址
    public String packageSize = ""; // 包大小(M)
    /**
     * An instance whose flag is never assigned keeps 0 and so reads as not forced.
     */
    public int requireFlag = 0;     //是否强制更新 1:0 (1是，0否)

    @Override
    public String toString() {
        return "Version [appName = " + appName + ", content = " + content + ", verNo = " + verNo + ", desc = " + desc + ", url = " + url
                        + ", packageSize = " + packageSize + ", requireFlag = " + requireFlag + "]";
    }

}
