/*
 * Holds one peccancy record with all seven values, money included, as text starting empty. Nothing
 * here parses or checks those values.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class Peccancy implements Serializable {

	public String money = "";
	public String fen = "";
	public String area = "";
	public String code = "";
	public String date = "";
	public String act = "";
	public String handled = "";

	/**
	 * Prints all seven fields in declaration order as name = value pairs.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("Peccancy [");
		buf.append("money = ").append(money).append(", ");
		buf.append("fen = ").append(fen).append(", ");
		buf.append("area = ").append(area).append(", ");
		buf.append("code = ").append(code).append(", ");
		buf.append("date = ").append(date).append(", ");
		buf.append("act = ").append(act).append(", ");
		buf.append("handled = ").append(handled).append("]");
		return buf.toString();
	}
}
