/*
 * Holds one model's id, cover image and name. toString renders the three values as a bracketed
 * field list.
 */
package com.dravotix.cxj.repository.remote.model.response.vehicle;

import java.io.Serializable;

public class VelModel implements Serializable {
    public int velModelId = 0;
    public String velCoverImg = "";
    public String velModelName = "";

    @Override
    public String toString() {
        return "VelModel [velModelId = " + velModelId
                + ", velCoverImg = " + velCoverImg
                + ", velModelName = " + velModelName
                + "]";
    }
}
