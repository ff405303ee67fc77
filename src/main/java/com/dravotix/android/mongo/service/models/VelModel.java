/*
 * Holds one model's id, cover image and name. velModelId starts at 0 and the text fields start
 * empty.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class VelModel implements Serializable {

	public int velModelId = 0;
	public String velCoverImg = "";
	public String velModelName = "";

	/**
	 * Prints all three fields in declaration order.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("VelModel [");
		buf.append("velModelId = ").append(velModelId).append(", ");
		buf.append("velCoverImg = ").append(velCoverImg).append(", ");
		buf.append("velModelName = ").append(velModelName).append("]");
		return buf.toString();
	}
}
