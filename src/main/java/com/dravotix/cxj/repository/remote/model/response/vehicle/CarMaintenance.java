package com.dravotix.cxj.repository.remote.model.response.vehicle;

/**
 * One maintenance record of a car: when and where it was serviced, at what mileage, and what was done.
 */
public class CarMaintenance {
    public String maintainTime;
    public String storeName;
    public String enterMileage;
    public String content;
}
