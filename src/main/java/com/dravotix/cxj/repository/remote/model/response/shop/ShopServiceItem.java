/*
 * Describes one shop service item with its mdse, catalog, SKU, producer and store codes and names,
 * along with media, a detail link, city, release status, an ordering value and an action. All
 * sixteen fields are strings that default to empty.
 */
package com.dravotix.cxj.repository.remote.model.response.shop;

import java.io.Serializable;

public class ShopServiceItem implements Serializable {

    public String mdseCode = "";
    public String mdseName = "";
    public String channelType = "";
    public String catalogCode = "";
    public String catalogName = "";
    public String initCatalogCode = "";
    public String skuCode = "";
    public String skuName = "";
    public String producerCode = "";
    public String storeCode = "";
    public String mediaAddress = "";
    public String detailUrl = "";
    public String cityId = "";
    public String releaseStatus = "";
    /**
     * Stored as a string, so sorting on it directly compares text: "10" sorts before "9" unless
     * the value is parsed first.
     */
    public String mdseOrder = "";
    public String action = "";

    @Override
    public String toString() {
        // Concatenates all sixteen fields into one line behind a fixed bracket label, and any null
        // field prints as the text null.
        return "ArtificerInfo [mdseCode" +
                "  = " + this.mdseCode +
                ", mdseName  = " + this.mdseName +
                ", channelType = " + this.channelType +
                ", catalogCode   = " + this.catalogCode +
                ", catalogName  = " + this.catalogName +
                ", initCatalogCode   = " + this.initCatalogCode +
                ", skuCode  = " + this.skuCode +
                ", skuName    = " + this.skuName +
                ", producerCode  = " + this.producerCode +
                ", storeCode  = " + this.storeCode +
                ", mediaAddress  = " + this.mediaAddress +
                ", detailUrl  = " + this.detailUrl +
                ", cityId  = " + this.cityId +
                ", releaseStatus  = " + this.releaseStatus +
                ", mdseOrder  = " + this.mdseOrder +
                ", action  = " + this.action +
                "]";
    }
}
