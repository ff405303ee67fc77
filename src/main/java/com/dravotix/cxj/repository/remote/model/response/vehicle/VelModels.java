/*
 * Flattens the brand, series, model and asset details of one vehicle into public fields. Two text
 * renderings are offered: one with only the vin, plate and engine number, and one with every
 * field. Equality and hashing use velAssetId alone, so entries for the same asset collapse into
 * one in a HashSet or as map keys.
 */
package com.dravotix.cxj.repository.remote.model.response.vehicle;

import java.io.Serializable;

public class VelModels implements Serializable {
    private static final long serialVersionUID = 6522540733535851542L;
    public int velBrandId = 0;
    public String velSeriesName = "";
    public int velModelId = 0;
    public String velModelName = "";
    public String velModelCoverImg = "";
    public String velCoverImg = "";
    public String velBrandName = "";
    public String velBrandLogoUrl = "";
    public int velSeriesId = 0;
    public int velAssetId = 0;
    public String vin = "";
    /**
     * These three fields have no default, so they stay null until assigned, unlike the
     * empty-string fields above.
     */
    public String licensePlate;
    public String engineNumber;
    public String velBrandEngName;

    @Override
    public boolean equals(Object o) {
        VelModels object = (VelModels) o;
        // Only the asset id is compared, so two objects with different models or plates but the
        // same velAssetId are equal.
        return this.velAssetId == object.velAssetId;
    }

    @Override
    public int hashCode() {
        return velAssetId;
    }

    /**
     * String concatenation prints an unassigned licensePlate or engineNumber as the text null,
     * while an unassigned vin prints as empty quotes.
     */
    public String getStringVinLicensePlateEngineNumber() {
        return "VinLicensePlateEngineNumber{" +
                "vin='" + vin + '\'' +
                ", licensePlate='" + licensePlate + '\'' +
                ", engineNumber='" + engineNumber + '\'' +
                '}';
    }

    @Override
    public String toString() {
        return "VelModels{" +
                "velBrandId=" + velBrandId +
                ", velSeriesName='" + velSeriesName + '\'' +
                ", velModelId=" + velModelId +
                ", velModelName='" + velModelName + '\'' +
                ", velModelCoverImg='" + velModelCoverImg + '\'' +
                ", velCoverImg='" + velCoverImg + '\'' +
                ", velBrandName='" + velBrandName + '\'' +
                ", velBrandLogoUrl='" + velBrandLogoUrl + '\'' +
                ", velSeriesId=" + velSeriesId +
                ", velAssetId=" + velAssetId +
                ", vin='" + vin + '\'' +
                ", licensePlate='" + licensePlate + '\'' +
                ", engineNumber='" + engineNumber + '\'' +
                ", velBrandEngName='" + velBrandEngName + '\'' +
                '}';
    }
}
