package com.dravotix.cxj.repository.remote.model.response.vehicle;

/**
 * One maintenance or repair visit of a car at a store.
 */
public class CarMaintenance {
    public String maintainTime;
    public String storeName;
    public String mileage;
    /** The work done, as the store names it. */
    public String maintainItems;
}
