/*
 * Serializable model of a user and their car details. The id defaults to zero and each string
 * field to an empty string, so unset values print as blanks and never as null.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class BecomeMemberInfo implements Serializable {

    public int userId = 0;

    public String nickName = "";

    public String userName = "";

    public String userPhone = "";

    public String carName = "";

    public String carBrandId = "";

    public String carSeriesId = "";

    public String carAssetId = "";

    public String carVin = "";

    /**
     * Dates are held as plain strings, and no format is enforced here.
     */
    public String signDate = "";

    public String regisDate = "";

    public String carNo = "";

    public String engineNo = "";

    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order as "name = value" pairs inside brackets,
        // and the output includes phone, VIN, plate and engine numbers.
        return "BecomeMemberInfo [userId = " + userId + ", nickName = " + nickName + ", userName = "
                + userName + ", userPhone = " + userPhone + ", carName = " + carName
                + ", carBrandId = " + carBrandId + ", carSeriesId = " + carSeriesId
                + ", carAssetId = " + carAssetId + ", carVin = " + carVin
                + ", signDate = " + signDate + ", regisDate = " + regisDate
                + ", carNo = " + carNo + ", engineNo = " + engineNo + "]";
    }

}
