/*
 * Holds one vehicle inspection response: plate, mileage, store and date as strings, and two item
 * lists. Safe checks are grouped by category with a description per group, unsafe checks form a
 * flat list, and the nested Items type serves both lists.
 */
package com.dravotix.cxj.repository.remote.model.response.vehicle;

import java.util.List;

public class CarExamining {
    public String detectDate;
    public String licensePlate;
    public String mileage;
    public String status;
    public int itemCount;
    public String storeName;
    public int assetId;

    public List<SafeItemsGroup> safeItems;
    public List<Items> unsafeItems;

    public static class Items {
        public String tip;
        public int itemId;
        public String category;
        public String itemName;
        public String detectResult;
        public boolean isSafe;
        public boolean appealFlag;
        public String cxjServiceUrl;
    }

    public static class SafeItemsGroup {
        public String description;
        public String category;
        public List<Items> items;
    }

}
