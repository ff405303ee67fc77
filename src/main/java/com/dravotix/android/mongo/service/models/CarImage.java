/*
 * Serializable pairing of a vehicle asset id with an image path; toString prints both values.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class CarImage implements Serializable {

    public int velAssetId = 0;

    public String path = "";

    @Override
    public String toString() {
        return "CarImage [velAssetId = " + velAssetId + ", path = " + path + "]";
    }

}
