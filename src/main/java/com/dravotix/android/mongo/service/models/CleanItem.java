/*
 * Holds one cleaning service item with its code, description, prices and labor hours as strings,
 * plus type and selection-mode codes.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * @Name:CleanItem
 * @Description:基本服务 清洁项目
 */
public class CleanItem implements Serializable
{

    /**
     * Changing this value makes previously serialized CleanItem objects fail to deserialize.
     */
    private static final long serialVersionUID = -7785964503000079323L;

    public String code;
    public String descr;
    public String priceDiscount;
    public String laborhourGuideprice;// 服务包含工时定额
    public String laborhour;// 标准工时小时数
    public String price;// 标准元/零件价格
    public String type;// 产品类别（00-车主须知；01-车主提醒; 02-合作项目）
    public String selectMode;// 选择方式（01：必选项,02:可选项）
    public String cpUrl;
    public String name;

}
