/*
 * Serializable grouping for one recommended maintenance type: its code and names, basic items as
 * ProjectForCXB, applicable cleaning items as CleanItem, and the recommended mileage.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.List;

/**
 * 类名称：RecoMdseDetail <br>
 * 类描述：保养项目 <br>
 */
public class RecoMdseDetail implements Serializable {

    private static final long serialVersionUID = 4727081975872534923L;

    public String code;  // 保养项推荐typeId
    public String name;  // 保养类型
    public String shortName;  // 保养类型简称
    public List<ProjectForCXB> basicMaintenances;// 基本保养
    public List<CleanItem> suitMaintenances;// 适用系统清洗
    public String kmTraveled;//推荐的保养里程，初始值为基本保养项目对应的最小里程数，更新完车型后使用车辆需保养的最低的行驶里程数，
    public String selectMode;
    public String hidePrice;

    @Override
    public String toString() {
        // Each list prints through its elements' own toString, so every ProjectForCXB entry
        // expands into its full field listing; a null list prints as "null".
        return "RecoMdseDetail [code=" + code + ", name=" + name + ", shortName=" + shortName + ", kmTraveled=" + kmTraveled
                + ", selectMode=" + selectMode + ", hidePrice=" + hidePrice + ", basicMaintenances=" + basicMaintenances
                + ", suitMaintenances=" + suitMaintenances + "]";
    }
}
