/*
 * Represents one district of a city in a selectable list. Each district has an id, a name, a
 * selected state and a marker for the entry that stands for all districts. Instances come either
 * from the Builder or from the no-arg constructor followed by the setters, and toString renders
 * them as JSON with Gson.
 */
package com.dravotix.cxj.repository.remote.model.response.shop;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * <p>
 * describe : 城市区域
 * </p>
 *
 */
public class CityDistrict implements Serializable {

    /**
     * A shared entry with isAllDistrict and selected both true and districtId left at 0. Its
     * fields are public and mutable, so changing selected here changes it for every list that
     * holds this object.
     */
    public static final CityDistrict ALL = new Builder().districtName("全部区域").isAllDistrict(true).selected(true).build();

    /**
     * Read and written through getAllDistrictTag and setAllDistrictTag rather than an accessor
     * named after the field.
     */
    public boolean isAllDistrict;
    public int districtId;
    /**
     * Has no default, so it stays null unless the Builder or the setter supplies a value.
     */
    public String districtName;
    public boolean selected;

    public boolean getAllDistrictTag() {
        return isAllDistrict;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAllDistrictTag(boolean isAllDistrict) {
        this.isAllDistrict = isAllDistrict;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Gson reflects over instance fields only, so the static ALL constant is not written out.
        return new Gson().toJson(this);
    }

    /**
     * Copies the builder's values; isAllDistrict is assigned directly, which has the same effect
     * as calling setAllDistrictTag.
     */
    private CityDistrict(Builder builder) {
        setDistrictId(builder.districtId);
        setDistrictName(builder.districtName);
        setSelected(builder.selected);
        isAllDistrict = builder.isAllDistrict;
    }

    /**
     * Leaves both flags false, districtId at 0 and districtName null.
     */
    public CityDistrict() {

    }

    /**
     * A chainable builder whose fields default the same way as the class. build() can be called
     * more than once, and each call makes a new CityDistrict.
     */
    public static final class Builder {
        public boolean isAllDistrict;
        public int districtId;
        public String districtName;
        public boolean selected;

        public Builder() {
        }

        public CityDistrict build() {
            return new CityDistrict(this);
        }

        public CityDistrict.Builder districtId(int val) {
            districtId = val;
            return this;
        }

        public CityDistrict.Builder districtName(String val) {
            districtName = val;
            return this;
        }

        public CityDistrict.Builder selected(boolean val) {
            selected = val;
            return this;
        }

        public CityDistrict.Builder isAllDistrict(boolean val) {
            isAllDistrict = val;
            return this;
        }
    }
}
