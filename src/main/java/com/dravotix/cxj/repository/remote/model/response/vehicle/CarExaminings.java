/*
 * Holds one page of inspection history: paging counters that start at zero, and a list r of Record
 * entries that starts empty. Each Record gives mileage, store, time, id and abnormal-item count.
 */
package com.dravotix.cxj.repository.remote.model.response.vehicle;

import java.util.ArrayList;
import java.util.List;

public class CarExaminings {
    public int currentPage = 0;
    public int pagesize = 0;
    public int totalRows = 0;
    public List<Record> r = new ArrayList<>();

    public static class Record {
        public String enterMileage;
        public String storeName;
        public String detectTime;
        public int detectId;
        public int exDetectCount;//异常项
    }
}
