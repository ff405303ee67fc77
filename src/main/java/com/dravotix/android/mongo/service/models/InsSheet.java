package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class InsSheet implements Serializable {
	/**
	 * Starts as an empty InsCorp, so it is non-null until reassigned, and toString nests its
	 * string form.
	 */
	public InsCorp insCorp = new InsCorp();
	public String insCode = "";
	public String insTime = "";
	/** The car the sheet insures (the insurance screen keeps one sheet a car). */
	public int velAssetId = 0;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("InsSheet [insCorp=").append(insCorp)
				.append(", insCode=").append(insCode).append(", insTime=")
				.append(insTime).append("]");
		return builder.toString();
	}
}
