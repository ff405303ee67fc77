/*
 * Describes one artificer together with the store, contact, level, score and count fields. Every
 * field is a string that defaults to empty, so unset values read as empty rather than null.
 */
package com.dravotix.cxj.repository.remote.model.response.shop;

import java.io.Serializable;

public class ArtificerInfo implements Serializable {

    public String storeId = "";
    public String storeName = "";

    public String artificerNo = "";
    public String artificerName = "";
    public String artificerLevel = "";
    public String artificerPic = "";
    public String artificerMobile = "";
    /**
     * artificerScore, zanNums and the counts are kept as strings, so they must be parsed before
     * any arithmetic.
     */
    public String artificerScore = "";
    public String zanNums = "";
    public String orderTatalCount = "";
    public String favorableRate = "";


    /**
     * Builds a bracketed one-line summary by plain concatenation, so any null field prints as the
     * text null.
     */
    @Override
    public String toString() {
        return "ArtificerInfo [storeId" +
                "  = " + this.storeId +
                ", storeName  = " + this.storeName +
                ", artificerNo = " + this.artificerNo +
                ", artificerName   = " + this.artificerName +
                ", artificerLevel  = " + this.artificerLevel +
                ", artificerPic   = " + this.artificerPic +
                ", artificerMobile  = " + this.artificerMobile +
                ", artificerScore    = " + this.artificerScore +
                ", zanNums  = " + this.zanNums +
                "]";
    }
}
