/*
 * Describes one vehicle inspection report: the vehicle's identity and model names, check time,
 * store and mileage, and three item lists for checked, abnormal and not-checked items. Each Item
 * carries a list of Results, and each Result carries a list of selectable Options, each flagged
 * checked or not. An Item's categoryType decides what checkPassed and unCheck report.
 */
package com.dravotix.cxj.repository.remote.model.response.vehicle;

import java.util.ArrayList;
import java.util.List;

public class CarExaminingReport {
    public boolean isNormal;
    public int assetId = -1;//资产id
    public int detectId;
    public String plateNo;
    public String brandName;
    public String seriesName;
    public String modelName;
    public String checkTime;//检测时间
    public String storeName;//门店名称
    public String kilometers;//公里数
    /**
     * All three lists start empty rather than null, so callers can iterate them before any data is
     * assigned.
     */
    public List<Item> itemList = new ArrayList<>();
    //异常项列表
    public List<Item> abnormalItemList = new ArrayList<>();
    //未检测项列表
    public List<Item> notCheckItemList = new ArrayList<>();

    public static class Item {
        //检测项id，方便上传检测结果
        public int itemCheckId;
        //大分类名称
        public String checkName;
        //分类类型：1-已检测，2-异常部件，3-未检测
        public int categoryType;
        //检测项大类别名称，如底盘结构
        public String checkTypeName;
        //检测项小类别名称，如钣件
        public String checkDtlName;
        //申述结果
        public String declareResult;
        //提示
        public String tip;
        //是否申述
        public boolean appealFlag;
        //是否已修复
        public boolean repairedFlag;
        //欠佳模块
        public boolean imprSituationFlag = false;
        //  拍照记录
        public List<String> picList;
        //项目检测结果列表
        public List<Result> checkResultList;

        /**
         * True only for categoryType 1. An abnormal item (2) makes both this and unCheck return
         * false, so it has to be detected by elimination.
         */
        public boolean checkPassed() {
            return 1 == categoryType;
        }

        /**
         * True only for categoryType 3. Any other value, including an unexpected one such as 0,
         * yields false here and in checkPassed.
         */
        public boolean unCheck() {
            return 3 == categoryType;
        }

        public static class Result {
            public String checkResultName;//检测结果名称：如钣件名称
            public String resultSeq;//检测结果序号：结果值的序号，如二手车报告上的“骨架结构”的顺序号
            public String inputType;//结果值的前端显示类型：1选择判断型，2数值计算型，3输入判断型
            public List<Option> suggestionOptionList;//选择结果项
        }

        public static class Option {
            public String suggestionOption;//选择结果项的值：如“无”，“轻”，“中”，“重”
            public String inputValue;//结果值；如厚度数值，输入型的结果
            public boolean checkedFlag;//是否选中
        }
    }
}
