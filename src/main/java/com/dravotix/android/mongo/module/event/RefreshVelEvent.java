package com.dravotix.android.mongo.module.event;

/**
 * 事故码、故障码、国外码查询完成即可刷新车俩信息
 */
public class RefreshVelEvent {

}
