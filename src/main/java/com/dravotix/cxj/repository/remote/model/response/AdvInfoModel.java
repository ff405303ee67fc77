/*
 * Serializable container pairing a list of AdvInfo entries with a reload indicator held as a
 * string.
 */
package com.dravotix.cxj.repository.remote.model.response;

import java.io.Serializable;
import java.util.List;

/**
 *App广告信息
 */

public class AdvInfoModel implements Serializable{

    public List<AdvInfo> advertVos;             //app广告信息
    public String updateStatus;             //是否重新加载广告
}
