/*
 * Holds one insurance company entry. insCorpId is a Number starting at integer zero, and the other
 * fields are text starting empty.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class InsCorp implements Serializable {
	public String contactPhone = "";
	public String insCorpName = "";
	public Number insCorpId = 0;
	public String insCorpImage = "";

	/**
	 * Leaves insCorpImage out of the printed form.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("InsCorp [");
		buf.append("contactPhone = ").append(contactPhone).append(", ");
		buf.append("insCorpName = ").append(insCorpName).append(", ");
		buf.append("insCorpId = ").append(insCorpId).append("]");
		return buf.toString();
	}
}
