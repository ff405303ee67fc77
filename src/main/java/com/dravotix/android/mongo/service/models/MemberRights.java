/*
 * Holds a member's amount and memberLevel, both as text starting empty; toString prints the two
 * fields.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class MemberRights implements Serializable {
	public String amount = "";
	public String memberLevel = "";

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("MemberRights [");
		buf.append("amount = ").append(amount).append(", ");
		buf.append("memberLevel = ").append(memberLevel).append("]");
		return buf.toString();
	}
}
