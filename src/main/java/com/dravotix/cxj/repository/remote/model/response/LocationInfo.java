/*
 * Describes a location through province, city, district, address, the two coordinates and an
 * optional City. The nested Builder gathers values, and build copies all ten of them into a new
 * instance. getDefaultLocationInfo returns a preset city whose code, name and coordinates also
 * fill its City. Because both constructors are private, other classes create instances through
 * Builder or the factory.
 */
package com.dravotix.cxj.repository.remote.model.response;

import com.dravotix.cxj.repository.remote.model.response.citylist.City;

import java.io.Serializable;

public class LocationInfo implements Serializable {
    /**
     * The true initializer holds only for the no-arg constructor, because Builder starts at false,
     * so built instances are false unless maybeInvalid(true) is called.
     */
    public boolean maybeInvalid = true;   //存在定位失败的可能
    public long offset = -1;
    public String province = "";
    public String address = "";
    public String cityName = "";
    public String cityCode = "";
    public double weiDu;
    public double jingDu;
    public String district = "";
    /**
     * Has no Builder counterpart, so it keeps its empty value until it is assigned directly.
     */
    public String displayName = "";
    public City city = null;

    /**
     * The field initializers run first, and these assignments then overwrite each of them with the
     * builder's value.
     */
    private LocationInfo(Builder builder) {
        maybeInvalid = builder.maybeInvalid;
        offset = builder.offset;
        province = builder.province;
        address = builder.address;
        cityName = builder.cityName;
        cityCode = builder.cityCode;
        weiDu = builder.weiDu;
        jingDu = builder.jingDu;
        district = builder.district;
        city = builder.city;
    }

    private LocationInfo() {

    }

    /** The location used before any fix: Shanghai, as the app's location managers fall back to. */
    public static LocationInfo getDefaultLocationInfo() {
        // The same code, name and coordinates go to both the flat fields and the City, so the two
        // agree. maybeInvalid stays false, and province, district and address stay empty.
        return new Builder().cityName("上海市").cityCode("310100").weiDu(31.230416).jingDu(121.473701)
                .city(new City("310100", "上海市", "上海市", 1, 31.230416, 121.473701)).build();
    }


    /**
     * Each setter stores its value and returns the same builder so calls chain. One builder can be
     * reused, since each build call yields a separate LocationInfo.
     */
    public static final class Builder {
        private boolean maybeInvalid = false;
        private long offset = -1;
        private String province = "";
        private String address = "";
        private String cityName = "";
        private String cityCode = "";
        /**
         * Both coordinates stay 0.0 unless set.
         */
        private double weiDu;
        private double jingDu;
        private String district = "";
        private City city = null;

        public Builder() {
        }

        public Builder maybeInvalid(boolean val) {
            maybeInvalid = val;
            return this;
        }

        public Builder offset(long val) {
            offset = val;
            return this;
        }

        public Builder province(String val) {
            province = val;
            return this;
        }

        public Builder address(String val) {
            address = val;
            return this;
        }

        public Builder cityName(String val) {
            cityName = val;
            return this;
        }

        public Builder cityCode(String val) {
            cityCode = val;
            return this;
        }

        public Builder weiDu(double val) {
            weiDu = val;
            return this;
        }

        public Builder jingDu(double val) {
            jingDu = val;
            return this;
        }

        public Builder district(String val) {
            district = val;
            return this;
        }

        public Builder city(City val) {
            city = val;
            return this;
        }

        public LocationInfo build() {
            return new LocationInfo(this);
        }
    }
}
