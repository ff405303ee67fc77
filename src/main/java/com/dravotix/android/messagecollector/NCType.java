package com.dravotix.android.messagecollector;

/**
 * 数据采集数据类型 (the enum form of BaseNCType; NCMessage stores its name as the category)
 */
public enum NCType {
    Page, Operation, Error, Exception
}
